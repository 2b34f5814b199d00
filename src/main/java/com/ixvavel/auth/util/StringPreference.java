/*
 * Binds one string key to PreferenceFile.SharedPreference, reading the given default while the key
 * is absent.
 */
package com.ixvavel.auth.util;

import android.content.SharedPreferences;

final class StringPreference extends PreferenceFile.SharedPreference {
    StringPreference(PreferenceFile file, String key, String defaultValue) {
        super(file, key, defaultValue);
    }

    @Override
    protected final Object read(SharedPreferences preferences) {
        if (preferences.contains(this.key)) {
            return preferences.getString(this.key, null);
        }
        return this.defaultValue;
    }

    @Override
    protected final void write(SharedPreferences.Editor editor, Object value) {
        // Unlike the other typed preferences, null is not rejected here; it is passed straight to
        // putString.
        editor.putString(this.key, (String) value);
    }
}
