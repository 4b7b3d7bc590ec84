package com.dratetra.math.multiplicationtable.baseMultiplication;

import android.content.Context;
import android.media.MediaPlayer;

import com.dratetra.math.multiplicationtable.R;

// Les lecteurs static sont initialises en creant une premiere instance
public final class Audio {
    private static MediaPlayer m_mediaPlayerOk;
    private static MediaPlayer m_mediaPlayerErr;
    private static int MAX_VOLUME = 100;

    /**
     * Each new instance releases and replaces both static players. OkStart and ErrStart use
     * whichever players were created last, and need one instance built first.
     */
    public Audio(Context applicationContext){
        if (m_mediaPlayerOk != null) { m_mediaPlayerOk.release(); }
        if (m_mediaPlayerErr != null) { m_mediaPlayerErr.release(); }
        m_mediaPlayerOk = MediaPlayer.create(applicationContext, R.raw.ok);
        m_mediaPlayerErr = MediaPlayer.create(applicationContext, R.raw.err);

    }

    public static void OkStart(){
        m_mediaPlayerOk.start();
    }
    public static void ErrStart(){
        m_mediaPlayerErr.start();
    }

}
