/*
 * Wraps a RadioState built from the TelephonyManager and device capabilities, and reports whether
 * the current NR frequency range is millimetre wave.
 */
package unnamed;

import android.telephony.TelephonyManager;

/** Source of the cellular-generation triggers. */
public class CellularNetworkSource {
   public final RadioState telephony;

   public CellularNetworkSource(TelephonyManager manager, DeviceInfo capabilities) {
      this.telephony = new RadioState(manager, capabilities);
   }

   /** 4 is ServiceState.FREQUENCY_RANGE_MMWAVE. */
   public boolean isMmWaveEnabled() {
      return telephony.systemInfo.nrFrequencyRange() == 4;
   }
}
