package unnamed;

/** Collects data-usage statistics from the data-usage source on its own scheduler. */
public class DataUsageCollector {
   public DataUsageCollector(Object dataUsageSource, Scheduler scheduler) {
   }
}
