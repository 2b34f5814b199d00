package com.ixvavel.auth.util;

import android.content.SharedPreferences;

final class LongPreference extends PreferenceFile.SharedPreference {
    LongPreference(PreferenceFile outer, PreferenceFile unusedFile, PreferenceFile file, String key, Long defaultValue) {
        outer.super(file, key, defaultValue);
    }

    @Override // com.ixvavel.auth.util.PreferenceFile.SharedPreference
    protected final Object read(SharedPreferences preferences) {
        // A stored 0L is kept as is. The default appears only when the key is absent, never for a
        // zero value.
        if (preferences.contains(this.key)) {
            return Long.valueOf(preferences.getLong(this.key, 0L));
        }
        return (Long) this.defaultValue;
    }

    @Override // com.ixvavel.auth.util.PreferenceFile.SharedPreference
    protected final void write(SharedPreferences.Editor editor, Object value) {
        Long v = (Long) value;
        // A null Long is refused before unboxing. The key keeps whatever value it had.
        if (v == null) {
            throw new IllegalArgumentException("null cannot be written for <Long>");
        }
        editor.putLong(this.key, v.longValue());
    }
}
