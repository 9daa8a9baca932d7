package unnamed;

import android.util.Log;

/**
 * Base of the probe jobs: keeps the run's name, reports through the runner's result listener,
 * and is stored under its key among a session's records.
 */
public abstract class LocationRecord extends Job {
   public final String source;
   public String probeId;

   public LocationRecord(ProgressListener listener, String name) {
      this.source = name;
   }

   @Override
   public String getJobName() {
      return getTaskName();
   }

   public String getTaskName() {
      return source;
   }

   public String key() {
      return source;
   }

   @Override
   public void execute(long taskId, String name, boolean flag) {
      this.probeId = name;
   }

   public TaskConfig request() {
      return jobContext;
   }

   public JobResultListener getCallback() {
      return resultListener;
   }

   public void onSuccess(long taskId) {
      Log.i(source, "JOB_SUCCEEDED " + taskId);
   }

   public void onFailure(long taskId) {
      Log.i(source, "JOB_FAILED " + taskId);
   }
}
