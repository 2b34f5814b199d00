package com.ixvavel.auth.util;

import android.content.SharedPreferences;

final class StringPreference extends PreferenceFile.SharedPreference {
    StringPreference(PreferenceFile outer, PreferenceFile unusedFile, PreferenceFile file, String key, String defaultValue) {
        outer.super(file, key, defaultValue);
    }

    @Override // com.ixvavel.auth.util.PreferenceFile.SharedPreference
    protected final Object read(SharedPreferences preferences) {
        // An existing key returns its string as stored, even an empty one. The default is used
        // only for absent keys.
        if (preferences.contains(this.key)) {
            return preferences.getString(this.key, null);
        }
        return (String) this.defaultValue;
    }

    @Override // com.ixvavel.auth.util.PreferenceFile.SharedPreference
    protected final void write(SharedPreferences.Editor editor, Object value) {
        String v = (String) value;
        // Null is not rejected here, unlike the other types. putString with null removes the key,
        // so later reads give the default.
        editor.putString(this.key, v);
    }
}
