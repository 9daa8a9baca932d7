/*
 * Reports whether external power is plugged in, using the sticky battery broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** Source of the power and battery triggers: the sticky ACTION_BATTERY_CHANGED broadcast. */
public class PowerSource {
   public final Context context;

   public PowerSource(Context context) {
      this.context = context;
   }

   public boolean isPowerConnected() {
      // A null receiver registers nothing and returns the last sticky intent, or null;
      // EXTRA_PLUGGED is 0 on battery, so any other value counts as connected.
      Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
   }
}
