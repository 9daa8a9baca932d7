/*
 * Carries the SDK's SharedPreferences to the components built with it.
 */
package unnamed;

import android.content.SharedPreferences;

/** Holds the SDK preferences. */
public class PrefsHolder {
   public final SharedPreferences prefs;

   public PrefsHolder(SharedPreferences prefs) {
      this.prefs = prefs;
   }
}
