package unnamed;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import java.util.ArrayList;

/**
 * One name for the per-subscription telephony tracker (six parts), the registration-info
 * collectors, the stream tracker of video jobs, the app standby-bucket source and the registry
 * of the receivers the app registered.
 */
public class AnalyticsTracker implements SystemInfo {
   public final ReceiverLock lock = new ReceiverLock();
   public final ArrayList<ReceiverWrapper> receivers = new ArrayList<>();
   public final Context context;

   public AnalyticsTracker(Context context) {
      this.context = context;
   }

   public AnalyticsTracker(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
      this.context = null;
   }

   public void trackStreamId(String streamId, long startTime) {
   }

   public void trackStreamUrl(String streamUrl, long startTime) {
   }

   /** The app's standby bucket, or null where the platform has none (before API 28). */
   @Override
   public Integer appStandbyBucket() {
      if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
         return null;
      }
      return ((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).getAppStandbyBucket();
   }
}
