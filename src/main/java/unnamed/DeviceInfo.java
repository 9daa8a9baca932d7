/*
 * Answers device capability questions from the platform API level and the package manager, and
 * finds the mobile APN through the connectivity service. The constructor captures the context and
 * the telephony service once, while each query reads live state on every call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/** Device capability and API-level queries. */
public class DeviceInfo implements DataSourceFactory {
   public final Context context;
   public final TelephonyManager telephony;

   public DeviceInfo(Context context) {
      this.context = context;
      this.telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
   }

   /** The APN of the active mobile network, or null off mobile data. */
   public String apn() {
      // getActiveNetworkInfo gives null with no active network; the null check below then yields
      // null.
      NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE ? info.getExtraInfo() : null;
   }

   public boolean isEuiccSupported() {
      // The && short-circuits, so the feature lookup only runs from API 28 (P).
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY_EUICC);
   }

   public boolean supportsExtendedTasks() {
      // M is API 23.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
   }

   public boolean isNetworkCallbackSupported() {
      // N is API 24.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
   }

   /** 5G NR cells are reported from API 29. */
   public boolean supportsNr() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
   }
}
