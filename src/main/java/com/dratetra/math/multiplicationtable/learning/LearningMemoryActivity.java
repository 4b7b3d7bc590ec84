package com.dratetra.math.multiplicationtable.learning;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratetra.math.multiplicationtable.R;
import com.dratetra.math.multiplicationtable.base.SharedPref;
import com.dratetra.math.multiplicationtable.baseMultiplication.BaseScoreActivity;
import com.dratetra.math.multiplicationtable.baseMultiplication.Equations;
import com.dratetra.math.multiplicationtable.baseMultiplication.Operation;
import com.dratetra.math.multiplicationtable.view.MultiplicationView;

public class LearningMemoryActivity extends ActionBarActivity {

    /**
     * Intent extra keys read in onCreate: LEVEL carries a level string and LIST_NR an int list
     * number, and both are passed to Equations.
     */
    public static final String LEVEL = "level";
    public static final String LIST_NR = "list_nr";

    /**
     * TYPE_LEARNING_MEMORY is prefixed to the level to form the SharedPref key of the stored
     * rating, e.g. "type_learning_memoryLEVEL3".
     */
    public static final String TYPE = "type";
    public static final String TYPE_LEARNING_MEMORY = "type_learning_memory";

    Equations   m_equations;
    Operation   m_request;

    String m_Level;
    /**
     * Holds "QUESTION", "RESPONSE", "SAD" or "FINISH"; logic() compares it against these same
     * literals.
     */
    String    m_state;

    ProgressBar m_prBarList;
    ProgressBar m_prBarRemember;

    TextView    m_tvEquation;
    TextView    m_tvResult;

    Button m_buttonQuestion;
    Button m_buttonIDoNotKnow;
    Button m_buttonIKnow;

    MultiplicationView m_multiplicationView;

    Animation m_animation;
    Handler m_handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_learning_memory);

        m_multiplicationView = new MultiplicationView(this, null);
        LinearLayout myLl = (LinearLayout)findViewById(R.id.linearLayout);
        myLl.addView(m_multiplicationView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        m_multiplicationView.setOnListener(multiplicationView_onChanged);
        m_multiplicationView.clear();

        m_prBarList = (ProgressBar)findViewById(R.id.prBarList);
        m_prBarRemember = (ProgressBar)findViewById(R.id.prBarRemember);

        m_tvEquation = (TextView)findViewById(R.id.tvEquation);
        m_tvResult = (TextView)findViewById(R.id.tvResult);

        m_buttonQuestion = (Button)findViewById(R.id.buttonQuestion);
        m_buttonIDoNotKnow = (Button)findViewById(R.id.buttonIDoNotKnow);
        m_buttonIKnow = (Button)findViewById(R.id.buttonIKnow);


        m_state = "QUESTION";
        // Both extras must be present because getExtras() is dereferenced directly;
        // LearningConfigActivity supplies LEVEL and LIST_NR.
        m_Level = getIntent().getExtras().getString(LearningMemoryActivity.LEVEL);
        Integer myListNr = getIntent().getExtras().getInt(LearningMemoryActivity.LIST_NR);

        m_equations = new Equations(m_Level, myListNr);

        m_prBarList.setMax(m_equations.getSize());
        m_prBarRemember.setMax(m_equations.getSize());

        // The first request is fetched before logic(), which reads m_request.a and m_request.b in
        // every state except FINISH.
        m_request = m_equations.getNextOperation();

        m_animation = AnimationUtils.loadAnimation(this, R.anim.remember);
        m_handler = new Handler();

        logic();
    }


    private MultiplicationView.OnListener multiplicationView_onChanged = new MultiplicationView.OnListener() {
        @Override
        public void onChanged(Integer factorA, Integer factorB, Integer product) {
            // An equal product and an equal sum pin down the factor pair, so only an a×b or b×a
            // selection gets the highlight. For 3*4, a 2×6 selection has product 12 but sum 8
            // instead of 7, so it keeps the default colour.
            if( m_request.c ==  product && factorA + factorB == m_request.a + m_request.b)
                m_multiplicationView.setColor(R.color.squareSelectedColor);
            else
                m_multiplicationView.setColor(0); // default color
       }

       @Override
       public void onChangedSelect(Integer factorA, Integer factorB, Integer product) {
           // Not used
       }
    };


    private void logic(){

        // FINISH is checked first because m_request can be null at that point, and the branch
        // below dereferences it.
        if (m_state == "FINISH") {
            // Store rating
            SharedPref.putInt(LearningMemoryActivity.TYPE_LEARNING_MEMORY + m_Level, m_equations.getRating());

            Intent myIntent = new Intent(this, BaseScoreActivity.class);
            myIntent.putExtra("set_rating", m_equations.getRating());
            myIntent.putExtra("list_of_wrong_answers", m_equations.getListOfWrongAnswers());
            startActivity(myIntent);
            finish();

        } else {
            m_tvEquation.setText(m_request.a.toString() + " * " + m_request.b.toString() + " = ");
            m_prBarList.setVisibility(View.VISIBLE);
            m_prBarRemember.setVisibility(View.VISIBLE);
            // The list bar shows one less than getItem(), and the remember bar shows
            // getRememberSize(); both maxima come from getSize().
            m_prBarList.setProgress(m_equations.getItem() - 1);
            m_prBarRemember.setProgress(m_equations.getRememberSize());

            if (m_state == "QUESTION") {
                m_multiplicationView.setVisibility(View.INVISIBLE);
                m_buttonQuestion.setVisibility(View.VISIBLE);
                m_buttonIDoNotKnow.setVisibility(View.INVISIBLE);
                m_buttonIKnow.setVisibility(View.INVISIBLE);

                m_tvResult.setText("  ");

            } else if (m_state == "RESPONSE") {
                // The grid is cleared each time the answer is revealed, so a selection from the
                // previous equation does not carry over.
                m_multiplicationView.clear();
                m_multiplicationView.setVisibility(View.VISIBLE);
                m_buttonQuestion.setVisibility(View.INVISIBLE);
                m_buttonIDoNotKnow.setVisibility(View.VISIBLE);
                m_buttonIKnow.setVisibility(View.VISIBLE);
                m_tvResult.setText(m_request.c.toString());

            } else if (m_state == "SAD") {
                m_prBarList.setVisibility(View.INVISIBLE);
                m_prBarRemember.setVisibility(View.INVISIBLE);
                m_multiplicationView.setVisibility(View.INVISIBLE);
                m_buttonQuestion.setVisibility(View.INVISIBLE);
                m_buttonIDoNotKnow.setVisibility(View.INVISIBLE);
                m_buttonIKnow.setVisibility(View.INVISIBLE);

                // Clearing before starting restarts the animation even if a previous run is still
                // active.
                m_tvEquation.clearAnimation();
                m_tvEquation.startAnimation(m_animation);
                m_tvResult.clearAnimation();
                m_tvResult.startAnimation(m_animation);

                // After 3000 ms the next equation is fetched and the screen returns to QUESTION.
                // All controls stay hidden meanwhile, so no click can change the state during the
                // delay.
                m_handler.postDelayed(new Runnable() {
                    public void run() {
                        newPos();
                        m_state = "QUESTION";
                        logic();
                    }
                }, 3000);
            }
        }
    }

    /**
     * Advances m_request. When the list is exhausted, it calls rewrite(), resets both bar maxima
     * from the new size and tries once more; only a second null marks FINISH.
     */
    private void newPos(){
        m_request = m_equations.getNextOperation();

        if( m_request == null ) {
            m_equations.rewrite();

            m_prBarList.setMax(m_equations.getSize());
            m_prBarRemember.setMax(m_equations.getSize());

            m_request = m_equations.getNextOperation();
            if( m_request == null ) {
                m_state = "FINISH";
            }
        }
    }

    /**
     * m_state is set to QUESTION before newPos(), so a FINISH set by newPos() is not overwritten
     * before logic() runs.
     */
    public void onClickIKnow(View view){
        m_state = "QUESTION";
        newPos();
        logic();
    }


    /**
     * remember() runs on the current equation before the SAD delay; the next equation is fetched
     * only when that delay ends.
     */
    public void onClickIDoNotKnow(View view){
        m_equations.remember();
        m_state = "SAD";
        logic();
    }

    /**
     * Reveals the answer for the same equation; m_request is not changed.
     */
    public void onClickQuestion(View view) {
        m_state = "RESPONSE";
        logic();
    }
}
