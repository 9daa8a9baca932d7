/*
 * Holds a task's definition as eighteen final fields, each set once from the matching constructor
 * argument with no validation, defaulting or conversion.
 */
package unnamed;

import java.util.List;

/** A task as its JSON describes it: the jobs it runs, when, on which triggers and within which limits. */
public class TaskItem {
   public final String name;
   public final String dataEndpoint;
   public final ScheduleInfo schedule;
   /**
    * Final fixes only the reference: the list is the caller's own and is not copied, so later
    * changes to it show through here, as with the other lists.
    */
   public final List<String> jobs;
   public final List<String> executionTriggers;
   public final List<String> interruptionTriggers;
   public final boolean isNetworkIntensive;
   public final boolean useCrossTaskDelay;
   public final String rescheduleOnFailFrom;
   public final String rescheduleOnInterruptFrom;
   /**
    * Reference fields may be null, since nothing in the constructor checks them.
    */
   public final SdkConfig configOverrides;
   public final DataUsageLimits dataUsageLimits;
   public final boolean excludedFromSdkDataUsageLimits;
   public final List<String> crossTaskDelayGroups;
   /**
    * Any int is accepted; no range is enforced here.
    */
   public final int priority;
   /**
    * Kept as raw text; no Pattern is compiled here, so a malformed expression is not caught when
    * the item is built.
    */
   public final String wifiSsidRegex;
   public final boolean savePartialJobsResults;
   public final boolean shouldLogEvents;

   /**
    * Assignments follow the declared parameter order; swapping same-typed neighbours at a call,
    * such as savePartialJobsResults and shouldLogEvents or the two reschedule strings, still
    * compiles.
    */
   public TaskItem(String name, String dataEndpoint, ScheduleInfo schedule, List<String> jobs,
         List<String> executionTriggers, List<String> interruptionTriggers, boolean isNetworkIntensive,
         boolean useCrossTaskDelay, String rescheduleOnFailFrom, String rescheduleOnInterruptFrom,
         SdkConfig configOverrides, DataUsageLimits dataUsageLimits, boolean excludedFromSdkDataUsageLimits,
         List<String> crossTaskDelayGroups, int priority, String wifiSsidRegex,
         boolean savePartialJobsResults, boolean shouldLogEvents) {
      this.name = name;
      this.dataEndpoint = dataEndpoint;
      this.schedule = schedule;
      this.jobs = jobs;
      this.executionTriggers = executionTriggers;
      this.interruptionTriggers = interruptionTriggers;
      this.isNetworkIntensive = isNetworkIntensive;
      this.useCrossTaskDelay = useCrossTaskDelay;
      this.rescheduleOnFailFrom = rescheduleOnFailFrom;
      this.rescheduleOnInterruptFrom = rescheduleOnInterruptFrom;
      this.configOverrides = configOverrides;
      this.dataUsageLimits = dataUsageLimits;
      this.excludedFromSdkDataUsageLimits = excludedFromSdkDataUsageLimits;
      this.crossTaskDelayGroups = crossTaskDelayGroups;
      this.priority = priority;
      this.wifiSsidRegex = wifiSsidRegex;
      this.savePartialJobsResults = savePartialJobsResults;
      this.shouldLogEvents = shouldLogEvents;
   }
}
