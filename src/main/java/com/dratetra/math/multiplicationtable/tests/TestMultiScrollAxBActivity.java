/*
 * Reverse test: the screen shows a product, and the learner scrolls two pickers to factors that
 * give it, then presses check. Any pair with the right product is accepted; for 12, both 3×4 and
 * 2×6 count. A wrong check sounds an error, tints the background and calls remember(). A step 800
 * ms later resets the feedback and advances when the pickers match or after three wrong checks in
 * a row. When Equations runs out, onFinish() stores the rating and opens the score screen.
 */
package com.dratetra.math.multiplicationtable.tests;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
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

public class TestMultiScrollAxBActivity extends ActionBarActivity {
    public static final String LEVEL = "level";

    /**
     * SharedPref key prefix; the stored key is this string followed by m_Level.
     */
    public static final String TYPE_TESTS_MULTI_SCROLL_AXB = "type_tests_multi_scroll_axb";

    Equations   m_equations;
    Operation m_request;
    String m_Level;

    NumberPicker m_npA;
    NumberPicker m_npB;
    TextView m_tvC;
    LinearLayout m_llBackground;
    RatingBar m_ratingBar;
    ProgressBar m_progressBar;

    /**
     * Counts consecutive wrong checks on the current product; it is reset on a correct check or
     * when advancing.
     */
    Integer     m_iDoNotKnow  = 0;
    Handler     m_handler     = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_test_multi_scroll_ax_b);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Add banner
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        m_progressBar = (ProgressBar)findViewById(R.id.progressBar);
        m_npA = (NumberPicker)findViewById(R.id.npA);
        m_npB = (NumberPicker)findViewById(R.id.npB);
        m_tvC = (TextView)findViewById(R.id.tvC);
        m_ratingBar = (RatingBar)findViewById(R.id.ratingBar);
        m_ratingBar.setVisibility(View.INVISIBLE);
        m_llBackground = (LinearLayout)findViewById(R.id.llBackground);

        // Both pickers span 0 to 10, so the largest product that can be entered is 10×10 = 100.
        m_npA.setMinValue(0);
        m_npB.setMinValue(0);
        m_npA.setMaxValue(10);
        m_npB.setMaxValue(10);

        // The level extra is required, and list number 0 is passed to Equations. The first
        // operation must exist because its c is shown at once.
        m_Level = getIntent().getExtras().getString(TestMultiScrollAxBActivity.LEVEL);
        m_equations = new Equations(m_Level, 0);
        m_progressBar.setMax(m_equations.getSize());

        m_request = m_equations.getNextOperation();

        m_tvC.setText(m_request.c.toString());
    }

    public void onClickCheck(View view) {
        // Only the product is compared, so factor order and choice of factorization do not matter.
        if (m_npA.getValue() * m_npB.getValue() == m_request.c) {
            Audio.OkStart();
            m_ratingBar.setVisibility(View.VISIBLE);
            m_ratingBar.setRating(m_ratingBar.getNumStars());
            m_iDoNotKnow = 0;
        } else {
            Audio.ErrStart();
            // remember() runs on every wrong check, not once per equation.
            m_equations.remember();
            m_llBackground.setBackgroundResource(R.color.backgroundErrColor);
            m_ratingBar.setVisibility(View.INVISIBLE);
            m_ratingBar.setRating(0);
            m_iDoNotKnow++;
        }

        // The runnable re-reads the pickers when it fires, so scrolling within the 800 ms changes
        // whether it advances. A check within the 800 ms replaces the step still waiting.
        m_handler.removeCallbacksAndMessages(null);
        m_handler.postDelayed(new Runnable() {
            public void run() {

                m_llBackground.setBackgroundResource(R.color.backgroundColor);
                m_ratingBar.setVisibility(View.INVISIBLE);

                // Advances when the pickers now give c, or once the counter reaches 3 after the
                // third consecutive wrong check.
                if( ((m_npA.getValue() * m_npB.getValue()) == m_request.c) || (m_iDoNotKnow > 2) ) {
                    m_iDoNotKnow = 0;
                    m_request = m_equations.getNextOperation();
                    if( m_request != null) {
                        m_tvC.setText(m_request.c.toString());
                    } else {
                        // Show the total score
                        TestMultiScrollAxBActivity.this.onFinish();
                    }
                }
            }
        }, 800);

        // Progress reflects getItem() at click time, before the delayed step moves on.
        m_progressBar.setProgress(m_equations.getItem());
    }

    /**
     * Saves the rating under TYPE_TESTS_MULTI_SCROLL_AXB plus the level and opens
     * BaseScoreActivity with the rating and the wrong-answer list. It then finishes this activity.
     */
    private void onFinish(){
        SharedPref.putInt(TestMultiScrollAxBActivity.TYPE_TESTS_MULTI_SCROLL_AXB + m_Level, m_equations.getRating());

        Intent myIntent = new Intent(this, BaseScoreActivity.class);
        myIntent.putExtra("set_rating", m_equations.getRating());
        myIntent.putExtra("list_of_wrong_answers", m_equations.getListOfWrongAnswers());
        startActivity(myIntent);
        finish();
    }

}
