/*
 * Wraps one private SharedPreferences file that holds a night-mode flag and arbitrary string keys.
 * One editor is created in the constructor and reused by every setter. Each setter commits
 * synchronously, so the write is done when the call returns.
 */
package com.draledor.lildurkwallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    private static final String PREF_NAME = "education-dark-mode";
    private static final String IS_NIGHT_MODE = "IsNightMode";
    // Shared Preferences
    private final SharedPreferences sharedPreferences;

    // Editor for Shared preferences
    private final SharedPreferences.Editor editor;
    int PRIVATE_MODE = 0;
    Context _context;
    // Constructor
    public SharedPref(Context context) {
        this._context = context;
        sharedPreferences = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }


    public String getPath() {
        // Returns the string "0" when no path has been stored.
        return sharedPreferences.getString("path", "0");
    }

    public void setDarkMode(boolean nightMode) {
        editor.putBoolean(IS_NIGHT_MODE, nightMode);
        // commit writes on the calling thread; its boolean result is ignored here.
        editor.commit();
    }

    public boolean isNightMode() {
        // Defaults to true, so with nothing stored, night mode reads as on.
        return sharedPreferences.getBoolean(IS_NIGHT_MODE, true);
    }


    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();

    }

    public String getString(String key) {
        String data_st;
        // Checking contains first makes a missing key return an empty string rather than null.
        if (sharedPreferences.contains(key)) {
            data_st = sharedPreferences.getString(key, null);
        } else {
            data_st = "";
        }
        return data_st;
    }



}
