package unnamed;

/** An asynchronous call's task: its result, its failure, or cancellation. */
public final class TaskResult {
   public boolean canceled;
   public Object result;
   public Exception exception;

   public Exception getException() {
      return exception;
   }

   public Object getResult() {
      return result;
   }
}
