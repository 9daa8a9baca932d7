package unnamed;

import android.os.Bundle;

/** Holds the restored saved state; each key's bundle is handed out once. */
public final class StateRegistry {
   public Bundle restored;

   public Bundle stateFor(String key) {
      if (restored == null) {
         return null;
      }
      Bundle state = restored.getBundle(key);
      restored.remove(key);
      return state;
   }
}
