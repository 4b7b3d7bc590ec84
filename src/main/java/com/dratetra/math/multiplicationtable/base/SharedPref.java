/*
 * Keeps one SharedPreferences handle in static fields so any class can read and write integers
 * without a Context. Constructing an instance opens the private "MyPrefsFile" store, and this must
 * happen before getInt or putInt.
 */
package com.dratetra.math.multiplicationtable.base;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPref {

    public static final String PREFS_NAME = "MyPrefsFile";
    public static SharedPreferences m_settings = null;
    //Permet de connaitre le context de l'application a partir de n'importe quel classe
    public static Context contextOfApplication;

    public SharedPref(Context applicationContext) {
        contextOfApplication = applicationContext;
        m_settings = contextOfApplication.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Integer getInt(String pKode, Integer pDef) {
        return m_settings.getInt(pKode, pDef);
    }

    public static void putInt(String pKode, Integer pValue) {
        SharedPreferences.Editor editor = m_settings.edit();
        editor.putInt(pKode, pValue);
        // commit writes synchronously, and its success result is ignored.
        editor.commit();
    }

}
