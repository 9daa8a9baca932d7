package unnamed;

import android.util.Log;

import java.time.Instant;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base of the measurement jobs: keeps the run's ids, name, type and start time, watches the network
 * for the length of the run, logs the run's events, and marks it finished, failed or stopped.
 */
public abstract class BasePlayer extends Job implements NetworkListener {
   private static final AtomicLong IDS = new AtomicLong();
   public final NetworkMonitor networkMonitor;
   public final String tag;
   public final long jobId = IDS.incrementAndGet();
   public long taskId;
   public String taskName;
   public String taskType;
   public long startTime;
   public EventSink listener;

   public BasePlayer(ProgressListener progressListener, CallbackRegistry callbackRegistry, Scheduler scheduler, NetworkMonitor networkMonitor, TimingConfig timingConfig, EventLogger eventLogger, TimeUnit timeUnit, String name) {
      this.networkMonitor = networkMonitor;
      this.tag = name;
   }

   @Override
   public String getJobName() {
      return tag;
   }

   public String getTaskType() {
      return getJobName();
   }

   /** A runner calls execute; a job overrides execute or start. */
   @Override
   public void execute(long taskId, String name, boolean flag) {
      start(taskId, name, flag);
   }

   /** Run bookkeeping. A runner's result listener that is an EventSink also gets the job's results. */
   public void start(long taskId, String name, boolean flag) {
      this.taskId = taskId;
      this.taskName = name;
      this.taskType = getTaskType();
      this.startTime = System.currentTimeMillis();
      if (resultListener instanceof EventSink) {
         listener = (EventSink) resultListener;
      }
      if (networkMonitor != null) {
         networkMonitor.setListener(this);
         networkMonitor.start();
      }
      logEvent("JOB_START", null);
   }

   public void finish(long taskId) {
      end("JOB_FINISHED");
   }

   public void fail(long taskId) {
      end("JOB_FAILED");
   }

   public void markFailed(long taskId) {
      fail(taskId);
   }

   public void markSucceeded(long taskId) {
      end("JOB_SUCCEEDED");
   }

   /** A stopped job reports nothing more, so its listener is dropped. */
   @Override
   public void stop(long taskId) {
      end("JOB_STOPPED");
      listener = null;
   }

   private void end(String event) {
      logEvent(event, null);
      if (networkMonitor != null) {
         networkMonitor.stop();
         networkMonitor.setListener(null);
      }
   }

   public TaskConfig getTaskConfig() {
      return jobContext;
   }

   public TaskConfig getJobContext() {
      return jobContext;
   }

   public long getElapsedTime() {
      return System.currentTimeMillis() - startTime;
   }

   /** The run's start time as ISO-8601 text. */
   public String getFormat() {
      return Instant.ofEpochMilli(startTime).toString();
   }

   public long getJobId() {
      return jobId;
   }

   public String getJobDetails() {
      return "[" + taskName + ":" + taskId + "]";
   }

   public void logEvent(String event, EventParam[] params) {
      Log.i(tag, event + (params == null ? "" : " " + Arrays.toString(params)));
   }

   public void logError(Exception e, Object detail) {
      Log.e(tag, String.valueOf(detail), e);
   }

   // Network changes during the run go to the job's event log.
   @Override
   public void onNetworkState(NetworkState state) {
      logEvent("NETWORK_CHANGED", new EventParam[]{new EventParam(state, "NETWORK_STATE")});
   }

   @Override
   public void onEvent(int networkId, String event, String source) {
      logEvent(event, new EventParam[]{new EventParam(networkId, "NETWORK_ID"), new EventParam(source, "SOURCE")});
   }

   @Override
   public void onNetworkDetected(String event, NetworkState state, String source) {
      logEvent(event, new EventParam[]{new EventParam(state, "NETWORK_STATE"), new EventParam(source, "SOURCE")});
   }
}
