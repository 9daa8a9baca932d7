package unnamed;

import android.content.SharedPreferences;

/** One preference: the shared preferences that keep it and its key. */
public final class Prefs {
   public final SharedPreferences preferences;
   public final String key;

   public Prefs(SharedPreferences preferences, String key) {
      this.preferences = preferences;
      this.key = key;
   }
}
