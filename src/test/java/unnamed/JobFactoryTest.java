/*
 * Runs Robolectric tests of JobFactory against the shared AppContainer instance, setting up its
 * preferences, repositories, executor and location manager and then checking their state. The
 * tests cover building jobs by JobType name, a concurrent job reporting its children's results,
 * the start-up steps of run(), parsing a task with defaults and writing it back as JSON, and
 * registering and unregistering triggers by group.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;

import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobFactoryTest {
   private final AppContainer app = AppContainer.instance;
   private final JobFactory factory = app.jobFactory();
   /**
    * Fallback limits for parseTask. A task that gives only kilobytes takes days 7 and FOREGROUND
    * from here.
    */
   private final DataUsageLimits defaults = new DataUsageLimits(100, 7, AppStatusMode.FOREGROUND);

   /**
    * Builds each child with createJobByName, using the lower-cased type name as its job name. It
    * wraps the children in a ConcurrentJob named "parallel" that has a fresh TaskConfig and the
    * given listener.
    */
   private ConcurrentJob concurrent(JobResultListener listener, String... names) {
      ArrayList<Object> children = new ArrayList<>();
      for (String name : names) children.add(factory.createJobByName(name, name.toLowerCase()));
      ConcurrentJob job = factory.createConcurrentJob(children, "parallel");
      job.jobContext = new TaskConfig();
      job.jobContext.setConfig(new ProbeConfig(new SampleParams(Collections.emptyList()), new ProbeWindow(0, false, false),
            "probe", new ProbeSettings(600_000L, false)));
      job.resultListener = listener;
      return job;
   }

   @Test
   public void createJobByNameBuildsTheNamedJob() {
      // Expected simple class name for each JobType ordinal 0 to 35. Repeats mean several types
      // share a class; for example, ordinals 6, 7 and 8 all build SendResultsJob.
      String[] classes = ("ProbeJob ConfigJob DeviceInfoJob SessionJob ReplayJob LiveJob SendResultsJob SendResultsJob"
            + " SendResultsJob TaskJob TaskJob TaskJob LiveJob TestJob ReceiverJob ReceiverJob MeasurementJob ReceiverJob"
            + " ServerProbeJob ScanJob VideoPlaybackLoader SimpleJob MeasurementJob ProbeJob WatchJob LocationJob LocationJob"
            + " WatchJob ReminderJob WifiJob AssistantJob ScanResultJob ServiceJob NetworkJob MediaJob ProbeJob").split(" ");
      for (JobType type : JobType.values()) {
         Job job = factory.createJobByName(type.name(), "job");
         // No type from ordinal 36 on has a class here, so createJobByName returns null for them,
         // as it does for an unknown name.
         if (type.ordinal() >= 36) {
            assertNull(type.name(), job);
         } else {
            assertEquals(type.name(), classes[type.ordinal()], job.getClass().getSimpleName());
            // A ProbeJob takes the type's name as its job name, not the "job" argument.
            if (job instanceof ProbeJob) assertEquals(type.name(), job.getJobName());
         }
      }
      assertNull(factory.createJobByName("NO_SUCH_JOB", "x"));
   }

   @Test
   public void concurrentJobReportsEveryChildResult() throws Exception {
      List<Object> reports = new ArrayList<>();
      // Records errors and results in arrival order and ignores completion and data calls. The
      // first error's message therefore lands at index 0 and the next result at index 1.
      JobResultListener listener = new JobResultListener() {
         public void onError(String name, String message) { reports.add(message); }
         public void onResult(String name, Object result) { reports.add(result); }
         public void onComplete(String name, Object result) { }
         public void onData(String name, Object result) { }
      };
      // No recent location nor public IP: the only child fails, so no result reaches the parent.
      ConcurrentJob failed = concurrent(listener, "FRESH_LOCATION_OR_WIFI_IP");
      failed.execute(1, "task", false);
      assertTrue(reports.get(0) instanceof String);

      // Stores a public IP entry stamped with the current time. commit() writes it at once, so the
      // second run can find it.
      JSONObject ips = new JSONObject().put("1", new JSONObject().put("time", System.currentTimeMillis()));
      app.prefs().edit().putString("last_public_ips", ips.toString()).commit();
      ConcurrentJob job = concurrent(listener, "FRESH_LOCATION_OR_WIFI_IP", "UPDATE_CONFIG");
      job.execute(2, "task", false);
      // The aggregate has three keys from two children: one per child plus CONCURRENT_JOB.
      AggregateResult result = (AggregateResult) reports.get(1);
      assertEquals(new HashSet<>(Arrays.asList("FRESH_LOCATION_OR_WIFI_IP", "UPDATE_CONFIG", "CONCURRENT_JOB")),
            result.results.keySet());
      assertTrue(result.results.get("UPDATE_CONFIG") instanceof ConfigResult);
   }

   @Test
   public void runDoesTheStartUpSteps() throws Exception {
      AppContext fetcherContext = app.fetcher().appContext;
      // The app's own start-up runs on the container's executor at launch: let it end first.
      for (int i = 0; i < 1000 && !fetcherContext.isActive(); i++) Thread.sleep(10);
      // Cleared so that each later isActive check shows whether that run reached the fetcher.
      fetcherContext.active = false;
      AppContainer.TaskRepository tasks = app.taskRepository();
      // Two entries that a full start-up clears. They are still there after the stopped run and
      // gone after the complete one.
      tasks.entries.addAll(Arrays.asList(new ScheduledEntry(1, 21), new ScheduledEntry(2, 30)));
      Subscription subscription = app.subscriptions().forSubscriptionId(4);
      // With the database present, a stored version older than the SDK's stops start-up.
      app.database().getWritableDatabase();
      app.settingsStore().preferences.edit().putInt("sdk_version", SettingsDefaults.version() - 1).commit();
      factory.run();
      assertEquals(2, tasks.entries.size());
      assertFalse(fetcherContext.isActive());

      // Without a stored version, the same run passes the version check.
      app.settingsStore().preferences.edit().remove("sdk_version").commit();
      // A full start-up resets "back" from 5 to -1, which the asserts below check.
      app.prefs().edit().putLong("back", 5).commit();
      factory.run();
      assertTrue(tasks.entries.isEmpty());
      // Identity check: subscription 4 gets the very config object held by the SDK config holder.
      assertSame(app.sdkConfigHolder().payload.config, subscription.config);
      assertEquals(-1, app.prefs().getLong("back", 0));
      assertTrue(fetcherContext.isActive());

      // Kind 2 dispatches a reschedule, which runs start-up again on the container's executor.
      fetcherContext.active = false;
      app.prefs().edit().putLong("back", 5).commit();
      new JobFactory(app, 2).run();
      ExecutorService executor = app.executor();
      // shutdown() lets queued work finish but accepts no more. awaitTermination then waits up to
      // 10 s for the rescheduled start-up before its effects are read.
      executor.shutdown();
      assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
      assertEquals(-1, app.prefs().getLong("back", 0));
      assertTrue(fetcherContext.isActive());
   }

   @Test
   public void parseTaskTakesDefaultsAndRoundTrips() throws JSONException {
      // Only the required keys and an empty schedule, so each schedule field and optional key
      // takes its default.
      TaskItem plain = factory.parseTask(new JSONObject("{jobs:[CORE], schedule:{}, name:t, execution_triggers:[],"
            + " interruption_triggers:[], data_usage_limits:{kilobytes:500}}"), null, defaults);
      assertEquals(-1, plain.schedule.repeatCount);
      assertTrue(plain.schedule.consentRequired && plain.savePartialJobsResults);
      assertEquals("ROLLING_WINDOW", plain.schedule.scheduleType);
      assertTrue(plain.wifiSsidRegex == null && plain.configOverrides == null && plain.crossTaskDelayGroups.isEmpty());
      assertEquals(500, plain.dataUsageLimits.kilobytes);
      assertEquals(7, plain.dataUsageLimits.days);
      assertEquals(AppStatusMode.FOREGROUND, plain.dataUsageLimits.appStatusMode);

      // Every key, in taskToJson's order: parsed and written back, it comes out the same.
      JSONObject full = new JSONObject("{name:full, data_endpoint:e, schedule:{initial_delay_in_ms:1, repeat_period_in_ms:2,"
            + " spacing_delay_in_ms:4, repeat_count:3, manual_execution:true, consent_required:false, schedule_type:FIXED},"
            + " jobs:[CORE, SEND_RESULTS], execution_triggers:[SCREEN_ON], interruption_triggers:[SCREEN_OFF],"
            + " is_network_intensive:true, use_cross_task_delay:true, reschedule_on_fail_from_this_task_onwards:CORE,"
            + " reschedule_on_interrupt_from_this_task_onwards:VIDEO, config_overrides:{core:{video_enabled:true}},"
            + " data_usage_limits:{kilobytes:9, days:2, app_status_mode:2}, excluded_from_sdk_data_usage_limits:true,"
            + " cross_task_delay_groups:[g], priority:5, wifi_ssid_regex:'home.*', save_partial_jobs_results:false,"
            + " should_log_events:true}");
      // Android's JSONObject keeps insertion order, so comparing strings also checks the order in
      // which taskToJson writes keys.
      assertEquals(full.toString(), factory.taskToJson(factory.parseTask(full, null, defaults)).toString());

      // An empty jobs array makes parseTask return null, while a missing name throws
      // JSONException.
      full.put("jobs", new JSONArray());
      assertNull(factory.parseTask(full, null, defaults));
      full.put("jobs", new JSONArray().put("CORE")).remove("name");
      assertThrows(JSONException.class, () -> factory.parseTask(full, null, defaults));
   }

   @Test
   public void triggersRegisterAndUnregisterByGroup() throws JSONException {
      LocationManager locations = app.context().getSystemService(LocationManager.class);
      // The unknown name NO_SUCH yields no trigger, which leaves two: LOCATION_HAS_IMPROVED at
      // index 0 and LOCATION_EXPIRED at index 1.
      List<JobItem> triggers = new ArrayList<>(factory.createTriggers(Arrays.asList("LOCATION_HAS_IMPROVED", "NO_SUCH", "LOCATION_EXPIRED")));
      JobFactory.registerTriggers(factory, triggers);
      TriggerRegistry registry = factory.triggerRegistry();
      assertSame(triggers.get(0), registry.items.get(TriggerType.LOCATION_HAS_IMPROVED));
      // Both are of the LOCATION group: the repository holds one registration for it.
      Map<Object, JobItem> group = Collections.singletonMap("LOCATION", triggers.get(0));
      assertEquals(group, app.taskRepository().registered);
      assertNotNull(triggers.get(1).getOwner());
      // Both triggers share one location listener, because they share the group registration.
      assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());

      // No task names it (count 0): without force it stays.
      JobItem improved = triggers.get(0), expired = triggers.get(1);
      factory.unregisterTriggers(Collections.singletonList(expired), false);
      // Still two: the unforced call removed nothing.
      assertEquals(2, registry.items.size());
      // One task names it: it goes, but LOCATION_HAS_IMPROVED still holds its group.
      app.taskItemStore().items.add(factory.parseTask(new JSONObject("{jobs:[CORE], schedule:{}, name:t,"
            + " execution_triggers:[LOCATION_EXPIRED], interruption_triggers:[]}"), null, defaults));
      factory.unregisterTriggers(Collections.singletonList(expired), false);
      assertNull(registry.items.get(TriggerType.LOCATION_EXPIRED));
      // Unregistering also clears the owner that registration had set.
      assertNull(expired.getOwner());
      assertEquals(group, app.taskRepository().registered);
      assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
      // Forced, the last of its group: the repository lets it go and location updates stop.
      factory.unregisterTriggers(Collections.singletonList(improved), true);
      assertTrue(registry.items.isEmpty());
      assertTrue(app.taskRepository().registered.isEmpty());
      // The Robolectric shadow shows that the location manager has no listeners left.
      assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
   }
}
