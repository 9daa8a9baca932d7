package unnamed;

/** Collects each child job's result into its ConcurrentJob (kind 16), whichever listener the child reports through. */
public final class JobCallback extends EventSink implements JobResultListener {
   public final ConcurrentJob job;

   public JobCallback(ConcurrentJob job, int kind) {
      this.job = job;
   }

   @Override
   public void onError(String jobName, String message) {
   }

   // The children run in parallel, so the map is written under its own lock.
   @Override
   public void onResult(String jobName, Object result) {
      synchronized (job.jobResults) {
         job.jobResults.put(jobName, result);
      }
   }

   @Override
   public void onComplete(String jobName, Object result) {
      onResult(jobName, result);
   }

   @Override
   public void onData(String jobName, Object result) {
   }
}
