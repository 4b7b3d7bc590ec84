/*
 * Lets the learner explore multiplication on a grid. Each selection change reported by
 * MultiplicationView is shown as "factorA * factorB = product" and in two repeated-addition forms.
 * No state is kept beyond the views set up in onCreate.
 */
package com.dratetra.math.multiplicationtable.learning;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetra.math.multiplicationtable.R;
import com.dratetra.math.multiplicationtable.view.MultiplicationView;

public class LearningPalpateActivity extends ActionBarActivity {


    MultiplicationView m_multiplicationView;
    TextView m_tvResult;
    TextView m_tvA;
    TextView m_tvB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_learning_palpate);

        m_multiplicationView = new MultiplicationView(this, null);
        LinearLayout myLl = (LinearLayout)findViewById(R.id.linearLayout);
        myLl.addView(m_multiplicationView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        m_tvResult = (TextView) findViewById(R.id.tvResult);
        m_tvA = (TextView) findViewById(R.id.tvA);
        m_tvB = (TextView) findViewById(R.id.tvB);

        // The addition lines stay empty until the first selection arrives.
        m_tvA.setText("");
        m_tvB.setText("");

        m_multiplicationView.setOnListener(multiplicationView_onChanged);
    }

    private MultiplicationView.OnListener multiplicationView_onChanged = new MultiplicationView.OnListener() {
        @Override
        public void onChanged(Integer factorA, Integer factorB, Integer product) {
            m_tvResult.setText(factorA.toString() + " * " + factorB.toString() + " = " + product.toString());

            String myStr = "";

            // Builds factorA copies of factorB joined by "+", adding the "+" only after the first
            // term; factors 3 and 4 give "4+4+4 = 12".
            for(int i = 0; i < factorA; i++){
               if( myStr != "") myStr = myStr + "+";
               myStr = myStr + factorB.toString();
            }
            // With factorA of 0 the loop adds nothing, so the line stays empty and no " = product"
            // is appended.
            if( myStr != "") myStr = myStr + " = " + product.toString();
            m_tvA.setText(myStr);

            myStr = "";
            // The same construction with the roles swapped, e.g. "3+3+3+3 = 12" for factors 3 and
            // 4.
            for(int i = 0; i < factorB; i++){
                if( myStr != "") myStr = myStr + "+";
                myStr = myStr + factorA.toString();
            }
            if( myStr != "") myStr = myStr + " = " + product.toString();
            m_tvB.setText(myStr);
        }

        @Override
        public void onChangedSelect(Integer factorA, Integer factorB, Integer product) {
            // Not used
        }
    };
}
