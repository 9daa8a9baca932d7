package unnamed;

import java.util.Map;

/** A concurrent job's result: every child's result by name, and its own under "CONCURRENT_JOB". */
public final class AggregateResult {
   public final long jobId;
   public final long taskId;
   public final String taskName;
   public final String taskType;
   public final long time;
   public final String jobNames;
   public final Map results;

   public AggregateResult(long jobId, long taskId, String taskName, String taskType, long time, String jobNames, Map results) {
      this.jobId = jobId;
      this.taskId = taskId;
      this.taskName = taskName;
      this.taskType = taskType;
      this.time = time;
      this.jobNames = jobNames;
      this.results = results;
   }
}
