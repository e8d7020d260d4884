/*
 * Wraps one private SharedPreferences file behind a process-wide instance: init builds the
 * instance once from a Context, and getInstance hands it out for typed reads and writes. Every
 * save commits in the background through apply, and every load falls back to a fixed default when
 * the key is absent.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * UserUtil's store: the SharedPreferences file "social", which UserUtil.clear wipes.
 */
public class PreferenceManager {
    /**
     * Null until init runs, so getInstance called before init returns null.
     */
    private static PreferenceManager instance;
    private final SharedPreferences sp;

    private PreferenceManager(Context context) {
        sp = context.getSharedPreferences("social", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so the stored preferences do not
        // hold an Activity alive; calling init again replaces the instance.
        instance = new PreferenceManager(context.getApplicationContext());
    }

    public static PreferenceManager getInstance() {
        return instance;
    }

    public void spSaveString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // load right after a save already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public String spLoadString(String key) {
        // An absent key reads as the empty string, never null.
        return sp.getString(key, "");
    }

    public void spSaveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean spLoadBoolean(String key) {
        // An absent key reads as false.
        return spLoadBoolean(key, false);
    }

    public boolean spLoadBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void spSaveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int spLoadInt(String key) {
        // An absent key reads as 0, which cannot be told apart from a stored 0.
        return sp.getInt(key, 0);
    }

    public void spSaveFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public float spLoadFloat(String key) {
        return sp.getFloat(key, 0f);
    }
}
