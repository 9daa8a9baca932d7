package unnamed;

/**
 * Queues a decorated event for its target, run under the scheduler's guard.
 */
public final class SchedulerTask implements Runnable {
   public final TransportEventScheduler scheduler;
   public final PendingEvent event;

   public SchedulerTask(TransportEventScheduler scheduler, EventTarget target, PendingEvent event, int attempt) {
      this.scheduler = scheduler;
      this.event = event;
   }

   @Override
   public void run() {
      scheduler.queued.add(this);
   }
}
