/*
 * Shows a full-screen choice of three difficulties; each button starts LearningMemoryActivity with
 * its own level string and list number 0, then finishes this activity.
 */
package com.dratetra.math.multiplicationtable.learning;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;

import com.dratetra.math.multiplicationtable.R;

public class LearningConfigActivity  extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_learning_config);
    }


    /**
     * Easy maps to "LEVEL2", and the other two handlers differ only in this string ("LEVEL3",
     * "LEVEL4"). Calling finish() after startActivity() removes this chooser from the back stack,
     * so leaving the session does not return here.
     */
    public void onClickEasy(View view){
        Intent myIntent = new Intent(this, LearningMemoryActivity.class);
        myIntent.putExtra(LearningMemoryActivity.LEVEL, "LEVEL2");
        myIntent.putExtra(LearningMemoryActivity.LIST_NR, 0);
        startActivity(myIntent);
        finish();
    }

    public void onClickMedium(View view){
        Intent myIntent = new Intent(this, LearningMemoryActivity.class);
        myIntent.putExtra(LearningMemoryActivity.LEVEL, "LEVEL3");
        myIntent.putExtra(LearningMemoryActivity.LIST_NR, 0);
        startActivity(myIntent);
        finish();
    }

    public void onClickHard(View view){
        Intent myIntent = new Intent(this, LearningMemoryActivity.class);
        myIntent.putExtra(LearningMemoryActivity.LEVEL, "LEVEL4");
        myIntent.putExtra(LearningMemoryActivity.LIST_NR, 0);
        startActivity(myIntent);
        finish();
    }

}
