/*
 * Runs a multiple-choice multiplication test. onCreate builds an Equations set for the level
 * passed in the intent, and loadData shows each a * b with four candidate answers on the buttons.
 * onClickCheck parses the tapped button's number, compares it with the current operation's c and
 * gives sound, star and background feedback. It then posts a delayed step that moves on after a
 * correct answer or after three wrong taps in a row. When no operation remains, onFinish stores
 * the set's rating and opens BaseScoreActivity with the rating and the list of wrong answers.
 */
package com.dratetra.math.multiplicationtable.tests;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dratetra.math.multiplicationtable.R;
import com.dratetra.math.multiplicationtable.base.SharedPref;
import com.dratetra.math.multiplicationtable.baseMultiplication.Audio;
import com.dratetra.math.multiplicationtable.baseMultiplication.BaseScoreActivity;
import com.dratetra.math.multiplicationtable.baseMultiplication.Equations;
import com.dratetra.math.multiplicationtable.baseMultiplication.Operation;

public class TestMultiSelectActivity extends ActionBarActivity
{
    public static final String LEVEL = "level";             //What level of difficulty chosen
    /**
     * Prefix joined directly to the level string in onFinish to form the SharedPref key for this
     * test's score.
     */
    public static final String TYPE_TESTS_MULTI_SELECT = "type_tests_multi_select";

    ProgressBar m_progressBar;
    RatingBar m_ratingBar;
    TextView m_tvAxB;
    Button m_btC1;
    Button m_btC2;
    Button m_btC3;
    Button m_btC4;
    Equations m_equations;              //Set
    Operation m_request;                //Equation: A*B=C
    LinearLayout m_llBackground;
    String m_Level;                     //What level of difficulty chosen
    /**
     * Count of consecutive wrong taps on the current question; a correct tap or moving on resets
     * it, and reaching 3 forces the next question.
     */
    Integer m_iDoNotKnow = 0;
    /**
     * Last tapped answer, kept in a field so the delayed step can compare it when it runs.
     */
    Integer m_response = 0;
    /**
     * Created during construction, so it binds to the UI thread's looper and the delayed steps run
     * on the UI thread.
     */
    Handler m_handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_test_multi_select);
        // Lets the hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        m_progressBar = (ProgressBar)findViewById(R.id.progressBar);
        m_ratingBar = (RatingBar)findViewById(R.id.ratingBar);
        // Stars stay hidden until a correct answer shows them.
        m_ratingBar.setVisibility(View.INVISIBLE);
        m_llBackground = (LinearLayout)findViewById(R.id.llBackground);

        m_tvAxB = (TextView)findViewById(R.id.tvAxB);
        m_btC1 = (Button)findViewById(R.id.btC1);
        m_btC2 = (Button)findViewById(R.id.btC2);
        m_btC3 = (Button)findViewById(R.id.btC3);
        m_btC4 = (Button)findViewById(R.id.btC4);
        // Buttons start blank; a tap before loadData fills them fails to parse and is ignored.
        m_btC1.setText("");
        m_btC2.setText("");
        m_btC3.setText("");
        m_btC4.setText("");

        // The activity must be started with a LEVEL extra.
        m_Level = getIntent().getExtras().getString(LEVEL);
        m_equations = new Equations(m_Level, 0);
        // The bar's maximum is the size of the set, and onClickCheck moves it to getItem().
        m_progressBar.setMax(m_equations.getSize());

        loadData();
    }

    /**
     * Load/reload display data
     */
    private void loadData()
    {
        // A null operation means the set is exhausted, which ends the test.
        m_request = m_equations.getNextOperation();
        if (m_request != null)
        {
            m_tvAxB.setText(m_request.a.toString()+" * "+m_request.b.toString());

            m_btC1.setText(m_equations.getSimilarAnswer(1).toString());
            m_btC2.setText(m_equations.getSimilarAnswer(2).toString());
            m_btC3.setText(m_equations.getSimilarAnswer(3).toString());
            m_btC4.setText(m_equations.getSimilarAnswer(4).toString());
        }
        else
            onFinish();
    }

    /**
     * OnClick check button
     * @param view the clicked answer button
     */
    public void onClickCheck(View view)
    {
        try
        {
            // Answers are read back from the button label, so the label text must stay a plain
            // integer.
            m_response = Integer.parseInt(((Button)view).getText().toString());
            if (m_response == m_request.c)
            {
                Audio.OkStart();
                m_ratingBar.setVisibility(View.VISIBLE);
                m_ratingBar.setRating(m_ratingBar.getNumStars());
                m_iDoNotKnow = 0;
            }
            else
            {
                Audio.ErrStart();
                // The set is told about the miss before the feedback is shown.
                m_equations.remember();
                m_llBackground.setBackgroundResource(R.color.backgroundErrColor);

                m_ratingBar.setVisibility(View.INVISIBLE);
                m_ratingBar.setRating(0);
                // For example, three wrong taps in a row take this to 3, which passes the > 2 test
                // in the delayed step and skips the question.
                m_iDoNotKnow++;
            }

            // Feedback stays for 800 ms, then the background and stars are reset. The runnable
            // reads the fields when it runs, not their values at tap time. A tap within the 800 ms
            // replaces the step still waiting, so an answer advances once.
            m_handler.removeCallbacksAndMessages(null);
            m_handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    m_llBackground.setBackgroundResource(R.color.backgroundColor);
                    m_ratingBar.setVisibility(View.INVISIBLE);

                    // Moves on only after a correct answer or the third miss; otherwise the same
                    // question stays for another try.
                    if (m_request.c == m_response || m_iDoNotKnow > 2)
                    {
                        m_iDoNotKnow = 0;
                        loadData();
                    }
                }
            }, 800);

            // Progress is updated at tap time, before the delayed step loads the next question.
            m_progressBar.setProgress(m_equations.getItem());
        }
        catch(NumberFormatException e) { }
    }

    private void onFinish()
    {
        // Key example: level "L" is stored as "type_tests_multi_selectL".
        SharedPref.putInt(TYPE_TESTS_MULTI_SELECT+m_Level, m_equations.getRating());
        Intent myIntent = new Intent(TestMultiSelectActivity.this, BaseScoreActivity.class);
        myIntent.putExtra("set_rating", m_equations.getRating());
        myIntent.putExtra("list_of_wrong_answers", m_equations.getListOfWrongAnswers());
        startActivity(myIntent);
        // Finishing keeps the back button from returning to a completed test.
        finish();
    }
}
