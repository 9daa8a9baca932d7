package unnamed;

/**
 * The base of every job: the runner sets its task config and result listener, runs it and may stop it.
 */
public abstract class Job {
   public TaskConfig jobContext;
   public JobResultListener resultListener;

   public abstract void execute(long taskId, String name, boolean flag);

   public void stop(long taskId) {
   }

   /** The name a job is listed and reported under. */
   public abstract String getJobName();
}
