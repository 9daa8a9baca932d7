package unnamed;

/**
 * Told whether an event was scheduled: null means it was, otherwise the error.
 */
public interface ScheduleCallback {
   void onScheduled(Exception error);
}
