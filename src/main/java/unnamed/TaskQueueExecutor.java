/*
 * Base for a task dispatcher that keeps its active users in one packed long and can run queued
 * tasks on the calling thread.
 */
package unnamed;

import kotlin.collections.ArrayDeque;

public abstract class TaskQueueExecutor extends TaskDispatcher {
   public static final int DEFAULT_FLAGS = 0;
   public long activeCount;
   public ArrayDeque taskQueue;
   public boolean shutdownRequested;

   /**
    * activeCount packs two counts: internal work adds 2^32 (4294967296) and other work adds 1.
    * Example: one internal and two other increments give 4294967298. Shutdown runs once a
    * decrement brings the total to zero or below while shutdownRequested is set.
    */
   public final void decrementActiveCount(boolean isInternalWork) {
      long delta = isInternalWork ? 4294967296L : 1L;
      long count = this.activeCount - delta;
      this.activeCount = count;
      if (count <= 0L && this.shutdownRequested) {
         this.shutdown();
      }

   }

   /**
    * Runs at most one task, on the caller's thread; false means there is no queue yet or it is
    * empty.
    */
   public final boolean runNextTask() {
      ArrayDeque queue = this.taskQueue;
      if (queue == null) {
         return false;
      } else {
         QueuedTask task = (QueuedTask)queue.removeFirstOrNull();
         if (task == null) {
            return false;
         } else {
            task.run();
            return true;
         }
      }
   }

   public abstract void shutdown();

   public abstract long getPendingTime();

   public final void incrementActiveCount(boolean isInternalWork) {
      long delta = isInternalWork ? 4294967296L : 1L;
      this.activeCount += delta;
      if (!isInternalWork) {
         this.shutdownRequested = true;
      }

   }
}
