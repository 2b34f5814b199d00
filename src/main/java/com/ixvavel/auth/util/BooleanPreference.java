/*
 * Binds one boolean key to PreferenceFile.SharedPreference: a missing key reads as the given
 * default, and writing null is refused.
 */
package com.ixvavel.auth.util;

import android.content.SharedPreferences;

final class BooleanPreference extends PreferenceFile.SharedPreference {
    BooleanPreference(PreferenceFile file, String key, Boolean defaultValue) {
        super(file, key, defaultValue);
    }

    @Override
    protected final Object read(SharedPreferences preferences) {
        // Checked first so an absent key yields defaultValue, which may differ from the false
        // fallback.
        if (preferences.contains(this.key)) {
            return preferences.getBoolean(this.key, false);
        }
        return this.defaultValue;
    }

    @Override
    protected final void write(SharedPreferences.Editor editor, Object value) {
        Boolean v = (Boolean) value;
        if (v == null) {
            throw new IllegalArgumentException("null cannot be written for <Boolean>");
        }
        editor.putBoolean(this.key, v);
    }
}
