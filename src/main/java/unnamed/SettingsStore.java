package unnamed;

import android.content.SharedPreferences;

/** The SDK's settings in one SharedPreferences file. */
public class SettingsStore {
   public final SharedPreferences preferences;

   public SettingsStore(SharedPreferences preferences) {
      this.preferences = preferences;
   }

   /** The SDK version stored here, or current when none is stored. */
   public int storedVersion(int current) {
      return preferences.getInt("sdk_version", current);
   }

   public void putLong(String key, long value) {
      preferences.edit().putLong(key, value).commit();
   }

   public void remove(String key) {
      preferences.edit().remove(key).commit();
   }
}
