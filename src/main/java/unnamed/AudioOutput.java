package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * The executor that releases audio tracks off the playback thread, shared by every pending release
 * and shut down when the last one is done (MultiActionRunnable kind 0).
 */
public final class AudioOutput {
   public static final Object releaseExecutorLock = new Object();
   public static int pendingReleaseCount;
   public static ExecutorService releaseExecutor;
}
