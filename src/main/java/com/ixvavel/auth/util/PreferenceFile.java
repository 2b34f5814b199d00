/*
 * Wraps one named SharedPreferences file opened through a static application context, and hands
 * out typed SharedPreference handles bound to a key and a default. Each handle reopens the file on
 * every exists, get, put or remove, so init must run before any of them.
 */
package com.ixvavel.auth.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PreferenceFile {

  /**
   * Subclasses supply read and write for one value type; put and remove commit through
   * PreferenceFile.commit.
   */
  public abstract static class SharedPreference {
    final String key;
    final Object defaultValue;
    private PreferenceFile preferenceFile;

    protected SharedPreference(final PreferenceFile preferenceFile,
        final String key,
        final Object defaultValue) {
      this.preferenceFile = preferenceFile;
      this.key = key;
      this.defaultValue = defaultValue;
    }

    public final boolean exists() {
      return preferenceFile.open().contains(key);
    }

    public final Object get() {
      return read(preferenceFile.open());
    }

    public final String getKey() {
      return key;
    }

    public final void put(final Object value) {
      final SharedPreferences.Editor editor = preferenceFile.open().edit();
      write(editor, value);
      commit(editor);
    }

    protected abstract Object read(SharedPreferences preferences);

    public final void remove() {
      commit(preferenceFile.open().edit().remove(key));
    }

    protected abstract void write(SharedPreferences.Editor editor, Object value);
  }

  private static Context appContext;

  private final String mName;

  private final int mode;

  public PreferenceFile(final String name, final int mode) {
    mName = name;
    this.mode = mode;
  }

  /**
   * On API levels below GINGERBREAD, where apply is not available, it writes synchronously and
   * returns the real result. Otherwise apply writes asynchronously and true is returned whatever
   * the disk outcome.
   */
  public static boolean commit(final SharedPreferences.Editor editor) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
      return editor.commit();
    }
    editor.apply();
    return true;
  }

  /**
   * Stored statically and shared by every PreferenceFile; open throws a NullPointerException until
   * this has run.
   */
  public static void init(final Context context) {
    appContext = context;
  }

  public SharedPreferences open() {
    return appContext.getSharedPreferences(mName, mode);
  }

  public SharedPreference value(final String key, final Boolean defaultValue) {
    return new BooleanPreference(this, key, defaultValue);
  }

  public SharedPreference value(final String key, final Integer defaultValue) {
    return new IntegerPreference(this, key, defaultValue);
  }

  public SharedPreference value(final String key, final Long defaultValue) {
    return new LongPreference(this, key, defaultValue);
  }

  public SharedPreference value(final String key, final String defaultValue) {
    return new StringPreference(this, key, defaultValue);
  }
}
