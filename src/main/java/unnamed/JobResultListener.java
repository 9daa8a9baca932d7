package unnamed;

/** Receives a job's error, its final result, and the data it produces on the way. */
public interface JobResultListener extends ResultListener {
   void onError(String jobName, String message);

   void onComplete(String jobName, Object result);

   void onData(String jobName, Object result);
}
