package unnamed;

import android.content.Context;
import java.util.concurrent.TimeUnit;

/** Jobs 14, 15 and 17: one receiving test in three modes (1, 2, 0). */
public class ReceiverJob extends BasePlayer {
   public ReceiverJob(Context context, TestFactory testFactory, Scheduler scheduler, ProgressListener progressListener, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, ServiceStateDetector detector, EventLogger eventLogger, String name, int mode) {
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
   }
}
