/*
 * Reads two NR values from the current ServiceState by reflection, and sorts TelephonyManager
 * network types into generations. Both NR reads go through one helper that turns every failure
 * into 0. An unreadable value therefore looks the same as a reported 0.
 */
package unnamed;

import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

/**
 * The NR (5G) facts of a TelephonyManager's ServiceState, which Android hides (read by reflection,
 * 0 when unreadable), and the generation of each network type.
 */
public class ServiceStateInfo {
   public final TelephonyManager manager;

   public ServiceStateInfo(TelephonyManager manager) {
      this.manager = manager;
   }

   public int nrState() {
      return hidden("getNrState");
   }

   public int nrFrequencyRange() {
      return hidden("getNrFrequencyRange");
   }

   private int hidden(String getter) {
      // Below API 26, getServiceState is never called and the result is 0.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
         return 0;
      }
      try {
         ServiceState state = manager.getServiceState();
         // getMethod finds only public methods, so a missing getter raises a
         // ReflectiveOperationException. A SecurityException from a denied getServiceState is also
         // caught. Both yield 0.
         return state == null ? 0 : (Integer) ServiceState.class.getMethod(getter).invoke(state);
      } catch (ReflectiveOperationException | SecurityException e) {
         return 0;
      }
   }

   /**
    * Types not listed, including NETWORK_TYPE_UNKNOWN (0), map to UNKNOWN. For example, 13 (LTE)
    * gives FOUR_G, 18 (IWLAN) also gives FOUR_G, and 20 (NR) gives FIVE_G.
    */
   public NetworkGeneration generationFor(int networkType) {
      switch (networkType) {
         case TelephonyManager.NETWORK_TYPE_GPRS:
         case TelephonyManager.NETWORK_TYPE_EDGE:
         case TelephonyManager.NETWORK_TYPE_CDMA:
         case TelephonyManager.NETWORK_TYPE_1xRTT:
         case TelephonyManager.NETWORK_TYPE_IDEN:
         case TelephonyManager.NETWORK_TYPE_GSM:
            return NetworkGeneration.TWO_G;
         case TelephonyManager.NETWORK_TYPE_UMTS:
         case TelephonyManager.NETWORK_TYPE_EVDO_0:
         case TelephonyManager.NETWORK_TYPE_EVDO_A:
         case TelephonyManager.NETWORK_TYPE_HSDPA:
         case TelephonyManager.NETWORK_TYPE_HSUPA:
         case TelephonyManager.NETWORK_TYPE_HSPA:
         case TelephonyManager.NETWORK_TYPE_EVDO_B:
         case TelephonyManager.NETWORK_TYPE_EHRPD:
         case TelephonyManager.NETWORK_TYPE_HSPAP:
         case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            return NetworkGeneration.THREE_G;
         case TelephonyManager.NETWORK_TYPE_LTE:
         case TelephonyManager.NETWORK_TYPE_IWLAN:
         case 19: // NETWORK_TYPE_LTE_CA, hidden
            return NetworkGeneration.FOUR_G;
         case TelephonyManager.NETWORK_TYPE_NR:
            return NetworkGeneration.FIVE_G;
         default:
            return NetworkGeneration.UNKNOWN;
      }
   }
}
