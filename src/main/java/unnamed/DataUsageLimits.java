package unnamed;

/** A task's data-usage limit: kilobytes allowed over a number of days, in an app status mode. */
public class DataUsageLimits {
   public final long kilobytes;
   public final long days;
   public final AppStatusMode appStatusMode;

   public DataUsageLimits(long kilobytes, long days, AppStatusMode appStatusMode) {
      this.kilobytes = kilobytes;
      this.days = days;
      this.appStatusMode = appStatusMode;
   }
}
