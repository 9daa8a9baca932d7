/*
 * Reads and writes one typed preference and falls back to a default when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;

/** One persisted value (Boolean, Long or String) kept in SharedPreferences under its key. */
public final class Pref<T> {
   public final SharedPreferences prefs;
   public final String key;
   public final T fallback;

   public Pref(SharedPreferences prefs, String key, T fallback) {
      this.prefs = prefs;
      this.key = key;
      this.fallback = fallback;
   }

   public T get() {
      // getAll avoids naming the stored type; the unchecked cast surfaces as a ClassCastException
      // only where the caller uses the value.
      Object value = prefs.getAll().get(key);
      return value == null ? fallback : (T)value;
   }

   public void set(T value) {
      SharedPreferences.Editor editor = prefs.edit();
      // A null or non-Boolean, non-Long value goes through putString, and a null there removes the
      // key.
      if (value instanceof Boolean) {
         editor.putBoolean(key, (Boolean)value);
      } else if (value instanceof Long) {
         editor.putLong(key, (Long)value);
      } else {
         editor.putString(key, (String)value);
      }
      // apply updates memory at once and writes to disk in the background.
      editor.apply();
   }
}
