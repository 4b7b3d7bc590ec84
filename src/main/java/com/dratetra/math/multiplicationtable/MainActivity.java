/*
 * Serves as the app's home menu: onCreate goes full screen, sets up the static preference and
 * sound holders that later screens read, loads a banner ad and sends one screen-view hit to Google
 * Analytics. onStart and onStop report this screen's visibility to Google Analytics as a pair.
 * Each click handler starts one screen. The test and memory handlers all open
 * BaseConfigLevelActivity and differ only in the "type" extra, which that screen uses both to pick
 * the exercise and as the prefix of its stored rating keys.
 */
package com.dratetra.math.multiplicationtable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dratetra.math.multiplicationtable.base.SharedPref;
import com.dratetra.math.multiplicationtable.baseMultiplication.Audio;
import com.dratetra.math.multiplicationtable.baseMultiplication.BaseConfigLevelActivity;
import com.dratetra.math.multiplicationtable.learning.LearningMultiplicationTableListActivity;
import com.dratetra.math.multiplicationtable.learning.LearningPalpateActivity;
import com.dratetra.math.multiplicationtable.tricks.TricksNineActivity;

public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // Initializes the shared preferences and sounds used by the other screens
        new SharedPref(this);

        // Building an Audio releases and recreates both static players, so each recreation of this
        // activity replaces the sounds that the exercise screens play.
        new Audio(this);

        //--- banner ---
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Obtain a Tracker instance.
        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
        // The screen name set here stays on this tracker and is attached to the hit sent on the
        // next line.
        mTracker.setScreenName("screenName_MAIN");
        mTracker.send(new HitBuilders.AppViewBuilder().build());



    }

    @Override
    protected void onStart() {
        // Paired with reportActivityStop in onStop so Google Analytics sees when this screen is
        // visible.
        super.onStart();

        // Reporting starting the Activity.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Reporting stopping the Activity.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

    }

    public void onClickMultiplication(View view) {
        Intent myIntent = new Intent(this, LearningPalpateActivity.class);
        startActivity(myIntent);

    }

    public void onClickTricksNine(View view) {
        Intent myIntent = new Intent(this, TricksNineActivity.class);
        startActivity(myIntent);

    }

    public void onClickLearninglist(View view) {
        Intent myIntent = new Intent(this, LearningMultiplicationTableListActivity.class);
        startActivity(myIntent);

    }

    /**
     * The type string must match one of the values tested in
     * BaseConfigLevelActivity.onStartActivity, or that screen finishes without starting anything.
     * It also prefixes the saved rating keys, so changing it orphans ratings already stored under
     * the old name.
     */
    public void onClickTestMultiC(View view) {
        Intent myIntent = new Intent(this, BaseConfigLevelActivity.class);
        myIntent.putExtra("type", "type_tests_multi_C");
        startActivity(myIntent);


    }
    public void onClickTestMultiAxB(View view) {
        Intent myIntent = new Intent(this, BaseConfigLevelActivity.class);
        myIntent.putExtra("type", "type_tests_multi_axb");
        startActivity(myIntent);

    }
    public void onClickLearningMemory(View view) {
        Intent myIntent = new Intent(this, BaseConfigLevelActivity.class);
        myIntent.putExtra("type", "type_learning_memory");
        startActivity(myIntent);

    }
    public void onClickTestMultiScrollAxB(View view) {
        Intent myIntent = new Intent(this, BaseConfigLevelActivity.class);
        myIntent.putExtra("type", "type_tests_multi_scroll_axb");
        startActivity(myIntent);

    }
    public void onClickTestMultiEnterValue(View view) {
        Intent myIntent = new Intent(this, BaseConfigLevelActivity.class);
        myIntent.putExtra("type", "type_tests_multi_enter_value");
        startActivity(myIntent);

    }
    public void onClickTestMultiSelect(View view) {
        Intent myIntent = new Intent(this, BaseConfigLevelActivity.class);
        myIntent.putExtra("type", "type_tests_multi_select");
        startActivity(myIntent);

    }
}
