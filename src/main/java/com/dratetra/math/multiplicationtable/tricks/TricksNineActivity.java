/*
 * Shows the nine-times trick for one factor picked on a slider: a hand picture, the product, and
 * the same product split into tens plus units. The slider's progress 0–9 is shifted by one to give
 * factors 1–10, and every change goes through onSeekBarProgressChanged, which rewrites the image
 * and both texts.
 */
package com.dratetra.math.multiplicationtable.tricks;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dratetra.math.multiplicationtable.R;

public class TricksNineActivity extends ActionBarActivity {

    ImageView m_ivHands;
    TextView m_tvResult;
    TextView m_tvCalculate;
    SeekBar m_sbSetValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tricks_nine);

        //AdView -------------------------------------------------
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        m_ivHands = (ImageView) findViewById(R.id.ivHands);
        m_tvResult = (TextView) findViewById(R.id.tvResult);
        m_tvCalculate = (TextView) findViewById(R.id.tvCalculate);
        m_sbSetValue = (SeekBar) findViewById(R.id.sbSetValue);

        //这里的值就是SeekBar控件的最大的值
        m_sbSetValue.setMax(9);
        m_sbSetValue.setProgress(2);
        // The listener is not attached yet, so setProgress(2) above notifies no one; this call
        // draws the matching factor 3 (progress 2 + 1) by hand.
        onSeekBarProgressChanged(3);

        //设置动态监听器，系统可以自动获得经过变化后的值
        m_sbSetValue
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        onSeekBarProgressChanged(progress+1);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

    }

    private void onSeekBarProgressChanged(Integer pValue) {
        // Looks up the drawable by name at run time, e.g. factor 3 gives hands3, so each factor
        // maps to its own picture.
        m_ivHands.setImageResource(getResources().getIdentifier("hands" +pValue.toString() , "drawable", getPackageName()));

        Integer myRes = pValue*9;
        m_tvResult.setText(pValue.toString() + " * 9 = " + myRes.toString());

        // The tens part is (factor - 1) * 10 and the units part is 10 - factor: for 3 that gives
        // 20 + 7 = 27, which equals 3 * 9, and for 10 it gives 90 + 0.
        Integer myA = (pValue-1)*10;
        Integer myB = (10-pValue);
        Integer myC = myA+myB;
        m_tvCalculate.setText(myA.toString() + " + " + myB.toString() + " = " + myC.toString());
    }


}
