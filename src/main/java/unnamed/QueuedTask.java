package unnamed;

/** A task waiting in a TaskQueueExecutor's queue. */
public interface QueuedTask extends Runnable {
}
