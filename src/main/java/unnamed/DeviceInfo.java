package unnamed;

import android.content.Context;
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
      NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE ? info.getExtraInfo() : null;
   }

   public boolean isEuiccSupported() {
      return Build.VERSION.SDK_INT >= 28 && context.getPackageManager().hasSystemFeature("android.hardware.telephony.euicc");
   }

   public boolean supportsExtendedTasks() {
      return Build.VERSION.SDK_INT >= 23;
   }

   public boolean isNetworkCallbackSupported() {
      return Build.VERSION.SDK_INT >= 24;
   }

   /** 5G NR cells are reported from API 29. */
   public boolean supportsNr() {
      return Build.VERSION.SDK_INT >= 29;
   }
}
