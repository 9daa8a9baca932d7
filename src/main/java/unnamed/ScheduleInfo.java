/*
 * An immutable holder of a task's scheduling values. The constructor stores them exactly as
 * passed, with no checks, so zero, negative or null values reach readers unchanged.
 */
package unnamed;

/** When a task runs: its JSON "schedule" object. */
public class ScheduleInfo {
   public final long initialDelayMs;
   public final long repeatPeriodMs;
   public final int repeatCount;
   public final boolean manualExecution;
   public final boolean consentRequired;
   /**
    * Kept as a raw string; no set of allowed values is enforced here.
    */
   public final String scheduleType;
   public final long spacingDelayMs;

   public ScheduleInfo(long initialDelayMs, long repeatPeriodMs, int repeatCount, boolean manualExecution,
         boolean consentRequired, String scheduleType, long spacingDelayMs) {
      this.initialDelayMs = initialDelayMs;
      this.repeatPeriodMs = repeatPeriodMs;
      this.repeatCount = repeatCount;
      this.manualExecution = manualExecution;
      this.consentRequired = consentRequired;
      this.scheduleType = scheduleType;
      this.spacingDelayMs = spacingDelayMs;
   }
}
