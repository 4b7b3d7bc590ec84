/*
 * Runs a multiplication test in one of two modes chosen by the TYPE extra. A MultiplicationView
 * added in onCreate reports three values through its onChanged listener, and these are copied into
 * m_response and echoed on screen. In AXB mode the product is shown and the user's factors fill
 * the equation text. In C mode a * b is shown and the user's result fills the result text.
 * onClickCheck compares only the c values, gives feedback and posts a delayed step that clears the
 * answer and fetches the next operation. When none remain, onFinish stores the rating under type
 * plus level and opens BaseScoreActivity.
 */
package com.dratetra.math.multiplicationtable.tests;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratetra.math.multiplicationtable.R;
import com.dratetra.math.multiplicationtable.base.SharedPref;
import com.dratetra.math.multiplicationtable.baseMultiplication.Audio;
import com.dratetra.math.multiplicationtable.baseMultiplication.BaseScoreActivity;
import com.dratetra.math.multiplicationtable.baseMultiplication.Equations;
import com.dratetra.math.multiplicationtable.baseMultiplication.Operation;
import com.dratetra.math.multiplicationtable.view.MultiplicationView;

public class TestMultiplicationActivity extends ActionBarActivity
{
    public static final String LEVEL = "level";             //What level of difficulty chosen
    /**
     * The extra's value is expected to be one of the two constants below; any other value makes
     * printRequest and printResponse show nothing.
     */
    public static final String TYPE = "type";
    /**
     * The mode strings double as SharedPref key prefixes, since onFinish stores the rating under
     * m_type + m_Level.
     */
    public static final String TYPE_TESTS_MULTI_AXB = "type_tests_multi_axb";
    public static final String TYPE_TESTS_MULTI_C = "type_tests_multi_C";


    LinearLayout m_llHeader;
    TextView m_tvEquation;
    TextView m_tvResult;
    ProgressBar m_progressBar;
    RatingBar m_ratingBar;
    MultiplicationView m_multiplicationView;

    Operation m_request;
    /**
     * Updated field by field by the listener and never replaced, so the delayed step reads the
     * latest answer.
     */
    Operation m_response = new Operation(0,0);
    Equations m_equations;
    String m_Level;                     //What level of difficulty chosen
    String m_type;
    /**
     * Count of consecutive wrong checks; the third one forces the next question.
     */
    Integer m_iDoNotKnow = 0;
    Handler m_handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_test_multiplication);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        m_type = getIntent().getExtras().getString(TYPE);
        // The view is built in code and fills the layout; without setOnListener no answer would
        // reach m_response.
        m_multiplicationView = new MultiplicationView(this, null);
        LinearLayout myLl = (LinearLayout)findViewById(R.id.linearLayout);
        myLl.addView(m_multiplicationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m_multiplicationView.setOnListener(multiplicationView_onChanged);

        m_llHeader = (LinearLayout)findViewById(R.id.llHeader);
        m_tvResult = (TextView)findViewById(R.id.tvResult);
        m_tvEquation = (TextView)findViewById(R.id.tvEquation);
        m_ratingBar = (RatingBar)findViewById(R.id.ratingBar);
        m_progressBar = (ProgressBar)findViewById(R.id.progressBar);

        m_Level = getIntent().getExtras().getString(LEVEL);
        m_equations = new Equations(m_Level, 0);
        m_progressBar.setMax(m_equations.getSize());

        m_ratingBar.setVisibility(View.INVISIBLE);
        // No null check here, so the level's set must hold at least one operation.
        m_request = m_equations.getNextOperation();

        // Both texts are cleared, and printRequest then fills only the half that belongs to the
        // mode.
        m_tvEquation.setText("");
        m_tvResult.setText("");
        printRequest();
    }

    /**
     * Show equation on screen
     */
    private void printRequest()
    {
        // For a request of 3 * 4 = 12, AXB mode shows " = 12" in the result text, while C mode
        // shows "3 * 4 = " in the equation text.
        if (m_type.equals(TestMultiplicationActivity.TYPE_TESTS_MULTI_AXB))
            m_tvResult.setText(" = " + m_request.c.toString());
        else
        if (m_type.equals(TestMultiplicationActivity.TYPE_TESTS_MULTI_C))
            m_tvEquation.setText(m_request.a.toString() + " * " + m_request.b.toString() + " = ");
    }

    /**
     * Showing the written digits (respond)
     */
    private void printResponse()
    {
        // Writes the answer into the half that printRequest left empty.
        if (m_type.equals(TestMultiplicationActivity.TYPE_TESTS_MULTI_AXB))
            m_tvEquation.setText(m_response.a.toString() + " * " + m_response.b.toString());
        else
        if (m_type.equals(TestMultiplicationActivity.TYPE_TESTS_MULTI_C))
            m_tvResult.setText(m_response.c.toString());
    }

    /**
     * Multiplication View listener: on printed digits (respond) change
     */
    private MultiplicationView.OnListener multiplicationView_onChanged = new MultiplicationView.OnListener()
    {
        @Override
        public void onChanged(Integer pX, Integer pY, Integer pResult)
        {
            // Any change to the answer hides the stars from the last check.
            m_ratingBar.setRating(0);
            m_ratingBar.setVisibility(View.INVISIBLE);
            m_response.a = pX;
            m_response.b = pY;
            m_response.c = pResult;
            printResponse();
        }

        @Override
        public void onChangedSelect(Integer pX, Integer pY, Integer pResult)
        {
        }
    };

    /**
    * Apply the response
    * @param view the clicked check button
    */
    public void onClickCheck(View view)
    {
        // Redraws the answer so the shown text matches what is checked.
        printResponse();

        if (m_response.c == m_request.c)
        {
            Audio.OkStart();
            m_ratingBar.setVisibility(View.VISIBLE);
            m_ratingBar.setRating(m_ratingBar.getNumStars()); //full rating

            //For rating type C
            if (m_type.equals(TestMultiplicationActivity.TYPE_TESTS_MULTI_C))
                if ((m_request.a+m_request.b) != (m_response.a+m_response.b))
                    m_ratingBar.setRating(m_ratingBar.getNumStars()/2);

            m_iDoNotKnow = 0;
        }
        else
        {
            Audio.ErrStart();
            // The set is told about the miss before the feedback is shown.
            m_equations.remember();
            m_llHeader.setBackgroundResource(R.color.backgroundErrColor);
            m_ratingBar.setVisibility(View.INVISIBLE);
            m_ratingBar.setRating(0);
            m_iDoNotKnow++;
        }

        // A check within the 800 ms replaces the step still waiting, so an answer advances once.
        m_handler.removeCallbacksAndMessages(null);
        m_handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                m_llHeader.setBackgroundResource(R.color.backgroundColor);
                m_ratingBar.setVisibility(View.INVISIBLE);

                // Moves on only after a correct c or the third miss; otherwise the answer stays on
                // screen for another try.
                if (m_response.c == m_request.c || m_iDoNotKnow > 2)
                {
                    if (m_type.equals(TestMultiplicationActivity.TYPE_TESTS_MULTI_AXB))
                        m_tvEquation.setText("");
                    else
                    if (m_type.equals(TestMultiplicationActivity.TYPE_TESTS_MULTI_C))
                        m_tvResult.setText("");
                    // Clears the drawn answer so the next question starts empty.
                    m_multiplicationView.clear();
                    m_iDoNotKnow = 0;

                    m_request = m_equations.getNextOperation();
                    if (m_request != null)
                    {
                        printRequest();
                    }
                    else
                        onFinish();
                }
            }
        }, 800);

        // Progress is updated at check time, before the delayed step fetches the next operation.
        m_progressBar.setProgress(m_equations.getItem());
    }

    private void onFinish()
    {
        // Key example: mode "type_tests_multi_C" with level "L" stores under
        // "type_tests_multi_CL".
        SharedPref.putInt(m_type+m_Level, m_equations.getRating());
        Intent myIntent = new Intent(TestMultiplicationActivity.this, BaseScoreActivity.class);
        myIntent.putExtra("set_rating", m_equations.getRating());
        myIntent.putExtra("list_of_wrong_answers", m_equations.getListOfWrongAnswers());
        startActivity(myIntent);
        // Finishing keeps the back button from returning to a completed test.
        finish();
    }
}
