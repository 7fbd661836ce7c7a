/*
 * Provides one shared wrapper around SharedPreferences that guards reads against null keys and
 * writes synchronously. getInstance returns the same object every time but points it at the file
 * named in the latest call. Every holder of the instance therefore reads and writes whichever file
 * was requested last.
 */
package com.calnotia.crush.bubbles.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private SharedPreferences prefs;
    private static PrefsStore instance;

    private PrefsStore(String prefsName,Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences(prefsName, 0);
    }

    public static PrefsStore getInstance(String prefsName,Context context) {
        if (instance == null) {
            instance = new PrefsStore(prefsName,context);
        } else {
            instance.prefs = context.getSharedPreferences(prefsName, 0);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        // A null key returns the default without reading the file.
        if(key != null) return prefs.getBoolean(key, defValue);
        return defValue;
    }

    public String getString(String key, String defValue) {
        if(key != null) return prefs.getString(key, defValue);
        return defValue;
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes to disk on the calling thread, and its success flag is not passed on.
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
