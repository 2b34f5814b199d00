package com.ixvavel.auth.util;

import android.content.SharedPreferences;

final class IntegerPreference extends PreferenceFile.SharedPreference {
    IntegerPreference(PreferenceFile outer, PreferenceFile unusedFile, PreferenceFile file, String key, Integer defaultValue) {
        outer.super(file, key, defaultValue);
    }

    @Override // com.ixvavel.auth.util.PreferenceFile.SharedPreference
    protected final Object read(SharedPreferences preferences) {
        // A stored 0 is returned as 0, not swapped for the default. The getInt fallback only
        // matters if the key were absent, which contains() rules out.
        if (preferences.contains(this.key)) {
            return Integer.valueOf(preferences.getInt(this.key, 0));
        }
        return (Integer) this.defaultValue;
    }

    @Override // com.ixvavel.auth.util.PreferenceFile.SharedPreference
    protected final void write(SharedPreferences.Editor editor, Object value) {
        Integer v = (Integer) value;
        // A null Integer throws here instead of failing on unboxing. The editor is left unchanged.
        if (v == null) {
            throw new IllegalArgumentException("null cannot be written for <Integer>");
        }
        editor.putInt(this.key, v.intValue());
    }
}
