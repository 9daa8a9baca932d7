/*
 * Immutable record of a concurrent job's own row among its results: job and task IDs, task name
 * and type, time, job type, job names and details, all set once in the constructor.
 */
package unnamed;

/** A concurrent job's own entry among its children's results. */
public final class ConcurrentJobResult {
   public final long jobId;
   public final long taskId;
   public final String taskName;
   public final String taskType;
   public final long time;
   public final String jobType;
   public final String jobNames;
   public final String details;

   public ConcurrentJobResult(long jobId, long taskId, String taskName, String taskType, long time, String jobType, String jobNames, String details) {
      this.jobId = jobId;
      this.taskId = taskId;
      this.taskName = taskName;
      this.taskType = taskType;
      this.time = time;
      this.jobType = jobType;
      this.jobNames = jobNames;
      this.details = details;
   }
}
