package unnamed;

/** An asynchronous call's task: its result, its failure, or cancellation. */
public final class TaskResult {
   public boolean canceled;
   public Object result;
   public Exception exception;
   // Told when the task completes, as a Task tells its on-complete listener.
   public CompletionListener listener;

   public Exception getException() {
      return exception;
   }

   public Object getResult() {
      return result;
   }
}
