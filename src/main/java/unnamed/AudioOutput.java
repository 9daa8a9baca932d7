package unnamed;

import android.media.AudioTrack;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor that releases audio tracks off the playback thread, shared by every pending release
 * and shut down when the last one is done (MultiActionRunnable kind 0).
 */
public final class AudioOutput {
   public static final Object releaseExecutorLock = new Object();
   public static int pendingReleaseCount;
   public static ExecutorService releaseExecutor;

   /**
    * Releases the track on the shared executor, made when none is running; the listener hears of it on the handler's thread.
    */
   public static void releaseAsync(AudioTrack track, DeviceInfoProvider listener, Handler handler, AudioTrackConfig config) {
      synchronized (releaseExecutorLock) {
         if (releaseExecutor == null) {
            releaseExecutor = Executors.newSingleThreadExecutor();
         }
         pendingReleaseCount++;
         releaseExecutor.execute(new MultiActionRunnable(0, track, listener, handler, config));
      }
   }
}
