/*
 * Wraps one TelephonyManager to report its current network type code and, through a
 * ServiceStateInfo built from the same manager, the generation that code maps to.
 */
package unnamed;

import android.telephony.TelephonyManager;

/** The cellular network one TelephonyManager serves: its type and generation. */
public class RadioState {
   public final TelephonyManager manager;
   public final ServiceStateInfo systemInfo;
   public final DeviceInfo capabilities;

   public RadioState(TelephonyManager manager, DeviceInfo capabilities) {
      this.manager = manager;
      this.systemInfo = new ServiceStateInfo(manager);
      this.capabilities = capabilities;
   }

   public int networkType() {
      return manager.getNetworkType();
   }

   public NetworkGeneration networkGeneration() {
      // The type is read afresh on each call.
      return systemInfo.generationFor(networkType());
   }
}
