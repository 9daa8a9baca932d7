/*
 * Drives one playback run. The constructor starts the timer thread behind timer, and
 * scheduleTimeout and post queue work on it. onTimeout, the playback callbacks and release each
 * check the shared stopped flag before acting. Errors and events pass through reportError and
 * logEvent to the owner loader, and stats keep only the first error code. release tears down once
 * per clear of stopped: it empties the timer, quits its thread, interrupts the traffic monitor's
 * thread, computes transfer totals and hands stats to the callback loader. Messages to the player
 * go through messenger under playerLock.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The video player engine: plays one resolved stream through the player on PLAYER-THREAD, keeps its
 * timeouts and stats tick on a timer thread, measures the playback, and once released hands the
 * stats to its loader and, unless the loader is stopping it, ends the loader's run.
 */
public class PlayerEngine {
   public final Context context;
   public final ThreadFactory threadFactory;
   public final AppContext threadProvider;
   public final HandlerThread timerThread = new HandlerThread("ENGINE-TIMER-THREAD");
   private final Handler timer;
   /**
    * Starts true, so onTimeout, onPlaybackStarted, onPlaybackEnded and release do nothing until a
    * run clears it; release sets it back with getAndSet.
    */
   public final AtomicBoolean stopped = new AtomicBoolean(true);
   public final Object playerLock = new Object();
   /**
    * Compares the network source's current type code with the ordinal of DetailedState.CONNECTED.
    */
   public final LiveValue<Boolean> connectionState;
   public final Handler eventHandler = new Handler(Looper.getMainLooper());
   public final Runnable playerListener = this::onPlaybackStarted;
   public final Runnable playerCallback = this::onPlaybackEnded;
   public final Runnable progressUpdater = new EngineTask(this, 1);
   public final NetworkSource networkTypeSource;
   /**
    * Runs each task by posting it to the main looper.
    */
   public final Executor networkTypeExecutor = eventHandler::post;
   public final Runnable networkTypeCallback = () -> logEvent(null, "NETWORK_TYPE_CHANGED");
   public final StatsSnapshot stats = new StatsSnapshot();
   public long videoDuration;
   public MediaParams mediaParams;
   public int[] bufferArray;
   public AdaptiveConfig adaptiveConfig;
   public Platform platform;
   public VideoPlaybackLoader owner;
   public TypedHolder callbackHolder;
   public VideoPlaybackLoader callback;
   public String streamUrl;
   public long startTime;
   public Thread progressThread;
   public long initialisationStart;
   public long globalTimeout;
   public long initialisationTimeout;
   public long bufferingTimeout;
   public long videoInfoRequestTimeout;
   public TrafficMonitor trafficMonitor;
   public PlayerHandler playerHandler;
   public MessageHandler messageHandler;
   public Messenger messenger;
   /**
    * Stays null until an outcome is recorded; release only asks the loader to stop while it is
    * still null.
    */
   public Boolean succeeded;
   /**
    * Volatile because onTimeout reads it on the timer thread.
    */
   public volatile boolean videoInfoReceived;

   public PlayerEngine(PlaybackConfig config, NetworkSource networkSource, DataSourceFactory dataSourceFactory, ErrorReporter errorReporter, AnalyticsTracker analytics, DeviceInfoProvider deviceInfo, ApiResolver apiResolver, ResponseValidator validator, ResultDispatcher dispatcher,
                       Scheduler scheduler, TypedHolder threadHelper, ThreadFactory threadFactory, AppContext appContext, ConfigHolder syncConfig, boolean secondaryEnabled) {
      this.context = networkSource.context;
      this.threadFactory = threadFactory;
      this.threadProvider = appContext;
      this.networkTypeSource = networkSource;
      this.connectionState = () -> networkSource.currentNetworkType() == NetworkInfo.DetailedState.CONNECTED.ordinal();
      // Must come before getLooper, which returns null for a thread that is not yet alive.
      timerThread.start();
      timer = new Handler(timerThread.getLooper());
   }

   /** HLS and DASH by the URL's manifest suffix, else a progressive stream; null without a URL. */
   public ResolveResult getStreamType(ResolvedUrl resolved) {
      if (!resolved.hasUrl()) {
         return null;
      }
      String url = resolved.url.toLowerCase(Locale.US);
      return url.contains(".m3u8") ? ResolveResult.MEDIA3_HLS : url.contains(".mpd") ? ResolveResult.MEDIA3_DASH : ResolveResult.PROGRESSIVE;
   }

   /** The first error of a run is the one reported. */
   public void reportError(String code) {
      // Later codes are still logged but never overwrite the first.
      if (stats.errorCode == null) {
         stats.errorCode = code;
      }
      logEvent(null, code);
   }

   public void logEvent(Object detail, String event) {
      // Only the event name reaches the owner loader, with a null detail; nothing is logged while
      // owner is null.
      VideoPlaybackLoader loader = owner;
      if (loader != null) {
         loader.logEvent(event, null);
      }
   }

   public void onInitialisationStarted() {
      stats.streamUrl = streamUrl;
      // Needs mediaParams to be set; userAgent takes the http.agent system property, which is null
      // if unset.
      stats.streamId = mediaParams.resource;
      stats.userAgent = System.getProperty("http.agent");
   }

   public void scheduleTimeout(int ms, String name) {
      // Zero or a negative value disables that timeout; 5000 runs onTimeout on the timer thread
      // five seconds later.
      if (ms > 0) {
         timer.postDelayed(() -> onTimeout(name), ms);
      }
   }

   // The global timeout always ends the run; the others only while what they wait for is missing.
   private void onTimeout(String name) {
      boolean due;
      switch (name) {
         case "INITIALISATION_TIMEOUT":
         case "BUFFERING_TIMEOUT":
            // onPlaybackStarted sets startDelay, so these timeouts fire only if playback has not
            // started.
            due = stats.startDelay == null;
            break;
         case "VIDEO_INFO_REQUEST_TIMEOUT":
            due = !videoInfoReceived;
            break;
         case "SEEKING_TIMEOUT":
            due = false; // this engine does not seek
            break;
         default:
            // Any name not listed here counts as due.
            due = true;
      }
      // Timeouts that fire before a run starts or after release are ignored through stopped.
      if (due && !stopped.get()) {
         reportError(name);
         release();
      }
   }

   public void sendMessage(int what, Bundle data) {
      // Holding playerLock keeps messenger from being read while another holder of the lock
      // changes it; a null messenger drops the message.
      synchronized (playerLock) {
         if (messenger == null) {
            return;
         }
         Message message = Message.obtain(null, what);
         message.setData(data);
         try {
            messenger.send(message);
         } catch (RemoteException e) {
            // A failed send is recorded as an error but does not release the engine.
            reportError("PLAYER_UNREACHABLE");
         }
      }
   }

   public void post(Runnable task, long delayMs) {
      // Runs on the timer thread; release removes any task still pending.
      timer.postDelayed(task, delayMs);
   }

   void onPlaybackStarted() {
      if (!stopped.get()) {
         // Both clocks are uptime milliseconds: initialisation at 1000 and a start at 1200 give a
         // startDelay of 200.
         stats.startDelay = SystemClock.uptimeMillis() - initialisationStart;
         logEvent(null, "PLAYBACK_STARTED");
      }
   }

   void onPlaybackEnded() {
      if (!stopped.get()) {
         logEvent(null, "PLAYBACK_ENDED");
         release();
      }
   }

   void onVideoInfo(Long expectedLength) {
      videoInfoReceived = true;
      stats.expectedLength = expectedLength;
   }

   /** Data received since the traffic monitor's first sample, and its rate in bytes per ms. */
   void updateStats() {
      TrafficMonitor monitor = trafficMonitor;
      // A negative first value means the monitor has taken no sample yet.
      if (monitor == null || monitor.buffer.first < 0) {
         return;
      }
      // first 1000 and last 51000 give 50000 bytes; over 2000 ms since startTime that is 25.0
      // bytes per ms.
      long bytes = monitor.buffer.last - monitor.buffer.first;
      long ms = SystemClock.uptimeMillis() - startTime;
      stats.dataTransferred = bytes;
      // Narrowed to int, so it equals dataTransferred only below 2^31 bytes.
      stats.totalBytesReceived = (int) bytes;
      // Zero elapsed ms leaves the previous speed in place instead of dividing by zero.
      if (ms > 0) {
         stats.avgDownloadSpeed = (double) bytes / ms;
      }
   }

   public void release() {
      // getAndSet lets only the first of several racing callers, such as a timeout, playback end
      // or the loader, run the teardown.
      if (stopped.getAndSet(true)) {
         return;
      }
      // Queued timeouts and tasks are removed before the looper quits, so none fires after
      // release.
      timer.removeCallbacksAndMessages(null);
      timerThread.quitSafely();
      if (trafficMonitor != null && trafficMonitor.thread != null) {
         trafficMonitor.thread.interrupt();
      }
      // Totals are computed before stats go to the loader.
      updateStats();
      VideoPlaybackLoader loader = callback;
      if (loader != null) {
         // The loader receives this engine's stats object by reference.
         loader.savedStats = stats;
         // The loader's own stop marks succeeded before it releases.
         if (succeeded == null) {
            loader.stop(loader.taskId);
         }
      }
   }
}
