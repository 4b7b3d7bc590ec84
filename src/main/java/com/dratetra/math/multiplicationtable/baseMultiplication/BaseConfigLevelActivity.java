/*
 * Shows the four difficulty levels of one exercise type and launches the chosen exercise. The type
 * comes from the "type" extra, which the caller must supply, since getExtras() is dereferenced
 * directly. Each level's rating bar is filled from the preference key built from type plus level
 * name. A level click routes through onStartActivity, which picks the target activity from the
 * type and then closes this screen.
 */
package com.dratetra.math.multiplicationtable.baseMultiplication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dratetra.math.multiplicationtable.R;
import com.dratetra.math.multiplicationtable.base.SharedPref;
import com.dratetra.math.multiplicationtable.learning.LearningMemoryActivity;
import com.dratetra.math.multiplicationtable.tests.TestMultiEnterValueActivity;
import com.dratetra.math.multiplicationtable.tests.TestMultiScrollAxBActivity;
import com.dratetra.math.multiplicationtable.tests.TestMultiSelectActivity;
import com.dratetra.math.multiplicationtable.tests.TestMultiplicationActivity;

public class BaseConfigLevelActivity extends ActionBarActivity {

    public static final String TYPE = "type";
    /**
     * Serves both as the routing key in onStartActivity and as the prefix of the rating preference
     * keys.
     */
    String m_type; // apprentissage MEMOIRE ou autre

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_base_config_level);

        //--- banner ---
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // extract data from PUT
        m_type = getIntent().getExtras().getString("type");

        RatingBar myRbLevel1 = (RatingBar) findViewById(R.id.rbLevel1);
        RatingBar myRbLevel2 = (RatingBar) findViewById(R.id.rbLevel2);
        RatingBar myRbLevel3 = (RatingBar) findViewById(R.id.rbLevel3);
        RatingBar myRbLevel4 = (RatingBar) findViewById(R.id.rbLevel4);

        // Keys join type and level with no separator; for example, "type_learning_memory" and
        // level 2 give "type_learning_memoryLEVEL2". A level never stored reads as 0 stars.
        myRbLevel1.setRating(SharedPref.getInt(m_type + "LEVEL1", 0));
        myRbLevel2.setRating(SharedPref.getInt(m_type + "LEVEL2", 0));
        myRbLevel3.setRating(SharedPref.getInt(m_type + "LEVEL3", 0));
        myRbLevel4.setRating(SharedPref.getInt(m_type + "LEVEL4", 0));


    }

    public void onClickLevel1(View view) {
        onStartActivity("LEVEL1");
    }

    public void onClickLevel2(View view) {
        onStartActivity("LEVEL2");
    }

    public void onClickLevel3(View view) {
        onStartActivity("LEVEL3");
    }

    public void onClickLevel4(View view) {
        onStartActivity("LEVEL4");
    }

    /**
     * Only the two tests handled by TestMultiplicationActivity also receive the type, since that
     * one activity serves both; the others receive only the level. A type matching no branch
     * starts nothing.
     */
    private void onStartActivity(String pLevel) {
        if (m_type.equals("type_tests_multi_axb") ||
                m_type.equals("type_tests_multi_C")) {
            Intent myIntent = new Intent(this, TestMultiplicationActivity.class);
            myIntent.putExtra("type", m_type);
            myIntent.putExtra("level", pLevel);
            startActivity(myIntent);
        }
        else if (m_type.equals("type_learning_memory")) {
            Intent myIntent = new Intent(this, LearningMemoryActivity.class);
            myIntent.putExtra("level", pLevel);
            startActivity(myIntent);
        }
        else if (m_type.equals("type_tests_multi_scroll_axb")) {
            Intent myIntent = new Intent(this, TestMultiScrollAxBActivity.class);
            myIntent.putExtra("level", pLevel);
            startActivity(myIntent);
        }
        else if (m_type.equals("type_tests_multi_enter_value")) {
            Intent myIntent = new Intent(this, TestMultiEnterValueActivity.class);
            myIntent.putExtra("level", pLevel);
            startActivity(myIntent);
        }
        else if (m_type.equals("type_tests_multi_select")) {
            Intent myIntent = new Intent(this, TestMultiSelectActivity.class);
            myIntent.putExtra("level", pLevel);
            startActivity(myIntent);
        }

        // Runs for every type, so this screen leaves the back stack and Back from the exercise
        // skips it. The ratings are reloaded from preferences the next time it is opened.
        finish();
    }

}
