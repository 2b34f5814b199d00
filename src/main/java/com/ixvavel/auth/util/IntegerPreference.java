/*
 * Binds one int key to PreferenceFile.SharedPreference, returning the given default when the key
 * is absent and refusing null on write.
 */
package com.ixvavel.auth.util;

import android.content.SharedPreferences;

final class IntegerPreference extends PreferenceFile.SharedPreference {
    IntegerPreference(PreferenceFile file, String key, Integer defaultValue) {
        super(file, key, defaultValue);
    }

    @Override
    protected final Object read(SharedPreferences preferences) {
        if (preferences.contains(this.key)) {
            return preferences.getInt(this.key, 0);
        }
        return this.defaultValue;
    }

    @Override
    protected final void write(SharedPreferences.Editor editor, Object value) {
        // A value of another type fails here with ClassCastException before the null check.
        Integer v = (Integer) value;
        if (v == null) {
            throw new IllegalArgumentException("null cannot be written for <Integer>");
        }
        editor.putInt(this.key, v);
    }
}
