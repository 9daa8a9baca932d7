package unnamed;

import android.os.PowerManager;

/** Holds the PowerManager the screen triggers read. */
public class PowerManagerHolder {
   public final PowerManager powerManager;

   public PowerManagerHolder(PowerManager powerManager) {
      this.powerManager = powerManager;
   }
}
