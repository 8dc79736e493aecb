/*
 * Reads and writes the app's private "setting" preferences file, opening it by name on every call,
 * so values put here are seen by the getters and by any other code that uses the same file. Writes
 * go through apply, which updates memory at once and saves to disk in the background.
 */
package com.example.hikerview.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceMgr {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Booleans are stored as booleans, anything else as its text.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Numbers are stored as their digits and a null value as the text "null", so they must
            // be read back with getString.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
