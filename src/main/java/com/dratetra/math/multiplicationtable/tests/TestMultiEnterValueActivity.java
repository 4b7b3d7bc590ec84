/*
 * Tests typed answers: each screen shows a*b, and the learner types the product and confirms with
 * the check button or the keyboard action, both of which go through checkInt(). A correct answer
 * shows full stars. A wrong one plays an error sound, tints the background and marks the equation
 * with remember(). A delayed step 800 ms later resets the feedback and advances when the answer
 * was right or after the third wrong try in a row. When Equations runs out, onFinish() saves the
 * rating and opens the score screen.
 */
package com.dratetra.math.multiplicationtable.tests;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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

public class TestMultiEnterValueActivity extends ActionBarActivity {
    public static final String LEVEL = "level";

    /**
     * SharedPref key prefix; the stored key is this string followed by m_Level.
     */
    public static final String TYPE_TESTS_MULTI_ENTER_VALUE = "type_tests_multi_enter_value";

    Equations   m_equations;
    Operation   m_request;
    String      m_Level;

    EditText m_etC;
    TextView m_tvAxB;
    LinearLayout m_llBackground;
    RatingBar m_ratingBar;
    ProgressBar m_progressBar;

    /**
     * m_response keeps the last parsed answer for the delayed step to compare. m_iDoNotKnow counts
     * wrong tries on the current equation and is reset on a correct answer or on advancing.
     */
    Integer     m_response          = 0;
    Integer     m_iDoNotKnow        = 0;
    Handler     m_handler           = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_test_multi_enter_value);

        // The volume keys adjust the media stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        m_progressBar = (ProgressBar)findViewById(R.id.progressBar);
        m_ratingBar = (RatingBar)findViewById(R.id.ratingBar);
        m_ratingBar.setVisibility(View.INVISIBLE);
        m_llBackground = (LinearLayout)findViewById(R.id.llBackground);

        m_tvAxB = (TextView)findViewById(R.id.tvAxB);
        m_etC = (EditText)findViewById(R.id.etC);

        m_etC.setText("");

        // The level extra must be present because getExtras() is used without a null check; the
        // list number passed to Equations is fixed at 0.
        m_Level = getIntent().getExtras().getString(TestMultiEnterValueActivity.LEVEL);

        m_equations = new Equations(m_Level, 0);
        m_progressBar.setMax(m_equations.getSize());

        // m_request is dereferenced right away, so Equations must yield at least one operation
        // here.
        m_request = m_equations.getNextOperation();

        m_tvAxB.setText(m_request.a.toString() + " * " + m_request.b.toString());


        // Any editor action, whatever its actionId, triggers a check; returning true marks the
        // action as handled.
        m_etC.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                TestMultiEnterValueActivity.this.checkInt();
                return true;
            }
        });

        m_etC.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void onClickCheck(View view){
        checkInt();
    }

    private void checkInt(){
        try {
            // Empty or non-numeric text throws NumberFormatException and skips everything below,
            // so there is no sound, no counter change and no delayed step.
            m_response = Integer.parseInt(m_etC.getText().toString());

            if( m_request.a * m_request.b == m_response ){
                Audio.OkStart();
                m_ratingBar.setVisibility(View.VISIBLE);
                m_ratingBar.setRating(m_ratingBar.getNumStars());
                m_iDoNotKnow = 0;
            } else {
                Audio.ErrStart();
                m_equations.remember();
                m_llBackground.setBackgroundResource(R.color.backgroundErrColor);
                m_ratingBar.setVisibility(View.INVISIBLE);
                m_ratingBar.setRating(0);
                m_iDoNotKnow++;
            }

            m_handler.removeCallbacksAndMessages(null);
            // After 800 ms the error background and the stars are reset. The answer field is
            // cleared only when advancing, so a wrong entry stays visible for correction. A check
            // within the 800 ms replaces the step still waiting, so an answer advances once.
            m_handler.postDelayed(new Runnable() {
                public void run() {

                    m_llBackground.setBackgroundResource(R.color.backgroundColor);
                    m_ratingBar.setVisibility(View.INVISIBLE);

                    // m_iDoNotKnow > 2 means three wrong tries in a row. After wrong, wrong, wrong
                    // the counter is 3, so the equation is left unanswered and the next one is
                    // shown.
                    if( ( m_request.a * m_request.b == m_response) || ( m_iDoNotKnow > 2 ) ) {

                        m_etC.setText("");
                        m_iDoNotKnow = 0;
                        m_request = m_equations.getNextOperation();
                        if( m_request != null){
                            m_tvAxB.setText(m_request.a.toString() + " * " + m_request.b.toString());
                        }else {
                            TestMultiEnterValueActivity.this.onFinish();
                        }
                    }
                }
            }, 800);

            // Progress is updated right after posting, before the delayed step fetches the next
            // operation.
            m_progressBar.setProgress(m_equations.getItem());
        } catch (NumberFormatException e) {
            // Input is not a number; ignore it
            return;
        }
    }

    /**
     * Stores the rating under the type key plus level and passes it with the wrong-answer list to
     * BaseScoreActivity. It then finishes, so Back does not return to the completed test.
     */
    private void onFinish(){
        SharedPref.putInt(TestMultiEnterValueActivity.TYPE_TESTS_MULTI_ENTER_VALUE + m_Level, m_equations.getRating());

        Intent myIntent = new Intent(this, BaseScoreActivity.class);
        myIntent.putExtra("set_rating", m_equations.getRating());
        myIntent.putExtra("list_of_wrong_answers", m_equations.getListOfWrongAnswers());
        startActivity(myIntent);
        finish();
    }

}
