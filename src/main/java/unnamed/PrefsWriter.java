package unnamed;

/** Writes a preference's value and keeps the last value written. */
public final class PrefsWriter {
   public final Prefs prefs;
   public final String key;
   public String value;

   public PrefsWriter(Prefs prefs) {
      this.prefs = prefs;
      this.key = prefs.key;
   }

   public static void write(Prefs prefs, String value, String key) {
      prefs.preferences.edit().putString(key, value).apply();
   }
}
