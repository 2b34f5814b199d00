/*
 * Binds one long key to PreferenceFile.SharedPreference; the default is returned while the key is
 * absent, and null cannot be written.
 */
package com.ixvavel.auth.util;

import android.content.SharedPreferences;

final class LongPreference extends PreferenceFile.SharedPreference {
    LongPreference(PreferenceFile file, String key, Long defaultValue) {
        super(file, key, defaultValue);
    }

    @Override
    protected final Object read(SharedPreferences preferences) {
        if (preferences.contains(this.key)) {
            // The key exists here, so the stored long comes back and the 0L fallback does not.
            return preferences.getLong(this.key, 0L);
        }
        return this.defaultValue;
    }

    @Override
    protected final void write(SharedPreferences.Editor editor, Object value) {
        Long v = (Long) value;
        if (v == null) {
            throw new IllegalArgumentException("null cannot be written for <Long>");
        }
        editor.putLong(this.key, v);
    }
}
