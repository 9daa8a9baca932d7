package unnamed;

/** Receives a job's results under the job's key. */
public interface ResultListener {
   void onResult(String key, Object result);
}
