package com.ixvavel.auth.util;

import android.content.SharedPreferences;

final class BooleanPreference extends PreferenceFile.SharedPreference {
    BooleanPreference(PreferenceFile outer, PreferenceFile unusedFile, PreferenceFile file, String key, Boolean defaultValue) {
        outer.super(file, key, defaultValue);
    }

    @Override // com.ixvavel.auth.util.PreferenceFile.SharedPreference
    protected final Object read(SharedPreferences preferences) {
        // Presence is decided by contains(), so a stored false comes back as false rather than the
        // default. The getBoolean fallback never applies.
        if (preferences.contains(this.key)) {
            return Boolean.valueOf(preferences.getBoolean(this.key, false));
        }
        return (Boolean) this.defaultValue;
    }

    @Override // com.ixvavel.auth.util.PreferenceFile.SharedPreference
    protected final void write(SharedPreferences.Editor editor, Object value) {
        Boolean v = (Boolean) value;
        // Null is rejected with a clear message instead of failing on unboxing. Nothing is written
        // in that case.
        if (v == null) {
            throw new IllegalArgumentException("null cannot be written for <Boolean>");
        }
        editor.putBoolean(this.key, v.booleanValue());
    }
}
