package unnamed;

/** Told when a task has finished. */
public interface CompletionListener {
   void onComplete(TaskResult task);
}
