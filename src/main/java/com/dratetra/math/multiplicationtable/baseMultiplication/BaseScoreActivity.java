/*
 * Shows the result of a finished exercise: the star rating from the SET_RATING extra and the
 * wrong-answer text from LIST_OF_WRONG_ANSWERS. Whether the learn button appears is decided by
 * Equations.getWrongAnswersSize(), not by the extra's text. From that button, onClickLearn opens
 * LearningMemoryActivity.
 */
package com.dratetra.math.multiplicationtable.baseMultiplication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratetra.math.multiplicationtable.R;
import com.dratetra.math.multiplicationtable.learning.LearningMemoryActivity;

public class BaseScoreActivity extends ActionBarActivity {
    public static final String SET_RATING = "set_rating";
    public static final String LIST_OF_WRONG_ANSWERS = "list_of_wrong_answers";

    RatingBar m_ratingBar;
    TextView m_tvList;
    Button m_btLearn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_base_score);

        m_ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        // A missing SET_RATING extra reads as 0 from the Bundle.
        m_ratingBar.setRating(getIntent().getExtras().getInt(SET_RATING));

        m_tvList = (TextView) findViewById(R.id.tvList);
        String myListOfWrongAnswers = getIntent().getExtras().getString(LIST_OF_WRONG_ANSWERS);

        m_btLearn = (Button) findViewById(R.id.buttonLearn);
        if (Equations.getWrongAnswersSize() == 0) {
            // INVISIBLE keeps the button's space in the layout, so the rest of the screen does not
            // shift.
            m_btLearn.setVisibility(View.INVISIBLE);
            //congratulations !!
            myListOfWrongAnswers = getResources().getString(R.string.lblCongratulations);
        }
        else {
            m_btLearn.setVisibility(View.VISIBLE);
        }

        m_tvList.setText(myListOfWrongAnswers);


    }

    public void onClickExit(View view) {

        finish();
    }

    public void onClickLearn(View view) {
        Intent myIntent = new Intent(this, LearningMemoryActivity.class);
        // This level string differs from the LEVEL1 to LEVEL4 values that BaseConfigLevelActivity
        // sends.
        myIntent.putExtra("level", "LEVEL_LAST_WRONG_ANSWERS");
        startActivity(myIntent);
        // Finishing here means Back from the learning screen does not return to this score.
        finish();
    }




}
