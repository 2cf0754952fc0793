/*
 * Reads and writes the keyboard's page flags as booleans in the default shared preferences. Each
 * getter gives false for a flag that was never stored. Each setter writes with apply, so readers
 * of the same preferences see the new value at once while the disk write finishes in the
 * background.
 */
package com.evnelia.keyboard.app.free.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Which letter or symbol page the keyboard shows, kept in the default preferences so the flags
 * outlive each input view.
 */
public class KeyboardSettings {
    /**
     * These are the same default preferences that ThemeTabBar writes keyboard_theme_key into.
     */
    public final SharedPreferences preferences;

    public KeyboardSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isEnglish() {
        return preferences.getBoolean("isEnglish", false);
    }

    public void setEnglish(boolean value) {
        preferences.edit().putBoolean("isEnglish", value).apply();
    }

    public boolean isBulgarian() {
        return preferences.getBoolean("isBulgarian", false);
    }

    public void setBulgarian(boolean value) {
        preferences.edit().putBoolean("isBulgarian", value).apply();
    }

    public boolean isBulgarianSymbols() {
        return preferences.getBoolean("isBulgarianSymbols", false);
    }

    public void setBulgarianSymbols(boolean value) {
        preferences.edit().putBoolean("isBulgarianSymbols", value).apply();
    }

    public void setEnglishSymbols(boolean value) {
        preferences.edit().putBoolean("isEnglishSymbols", value).apply();
    }
}
