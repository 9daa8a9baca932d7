package unnamed;

/** Completes a TaskResult with a result or a failure. */
public final class TaskSource {
   public final TaskResult task = new TaskResult();

   public void setResult(Object result) {
      task.result = result;
      complete();
   }

   public void setException(Exception exception) {
      task.exception = exception;
      complete();
   }

   private void complete() {
      if (task.listener != null) {
         task.listener.onComplete(task);
      }
   }
}
