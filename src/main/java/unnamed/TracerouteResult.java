/*
 * Holds one traceroute result line in final fields: the row and task ids, the job type, task and
 * job names, the time in milliseconds, the result as JSON text, and the endpoint with its resolved
 * form.
 */
package unnamed;

/** One traceroute result line with the job it belongs to, the time and both endpoints. */
public final class TracerouteResult {
   public final long id;
   public final long taskId;
   public final String jobType;
   public final String taskName;
   public final String jobName;
   public final long timeMillis;
   public final String resultJson;
   public final String endpoint;
   public final String resolvedEndpoint;

   /**
    * Copies each argument into its field unchanged, with no checks, so null strings are kept as
    * null.
    */
   public TracerouteResult(long id, long taskId, String jobType, String taskName, String jobName, long timeMillis, String resultJson, String endpoint, String resolvedEndpoint) {
      this.id = id;
      this.taskId = taskId;
      this.jobType = jobType;
      this.taskName = taskName;
      this.jobName = jobName;
      this.timeMillis = timeMillis;
      this.resultJson = resultJson;
      this.endpoint = endpoint;
      this.resolvedEndpoint = resolvedEndpoint;
   }
}
