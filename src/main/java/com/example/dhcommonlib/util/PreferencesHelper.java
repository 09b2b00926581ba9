/*
 * Builds one instance lazily on the first getInstance call, reading the private preferences file
 * "dhcommonlib". Values are strings stored and read by key.
 */
package com.example.dhcommonlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide access to one preferences file of the app.
 */
public class PreferencesHelper {
    private static PreferencesHelper instance;
    private final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("dhcommonlib", Context.MODE_PRIVATE);
    }

    /**
     * synchronized stops two threads from both building an instance; the Context passed on later
     * calls is ignored.
     */
    public static synchronized PreferencesHelper getInstance(Context context) {
        if (instance == null) {
            // Holding the application context rather than the caller's keeps a passed Activity
            // from being retained by the static field.
            instance = new PreferencesHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Null when nothing is stored under key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void set(String key, String value) {
        // apply writes asynchronously, returns at once and reports no failure.
        preferences.edit().putString(key, value).apply();
    }
}
