/*
 * Tests a set of service-facing pieces: a measurement client that binds to a service, one-way and
 * request/response binder calls that resume suspended coroutine calls, analytics session tracking,
 * flags and settings read from content providers, the traceroute job, and small change and
 * response callbacks. Many are reached through MultiListener, built with a target and an int. seen
 * collects listener output and coroutine results in arrival order, and several tests check that
 * order. awaited links a TaskSource's task to a suspended call, provider installs a key-value
 * content provider under an authority, and onWorker runs work on another thread and waits for it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import playservices.KeyValueProvider;
import playservices.ServiceBinder;

/** Play-services-style clients, analytics sessions, provider-read flags and settings, traceroute and change callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
   private final Application app = RuntimeEnvironment.getApplication();
   private final List<Object> seen = new ArrayList<>();

   @Test
   public void measurementClientConnectsAndReportsToItsCallbacks() {
      ServiceConnector connector = new ServiceConnector();
      PendingRequest request = new PendingRequest();
      // The pending request sits in the connector's holder so that the failed connection can be
      // seen on its task.
      connector.state.holder.value = request;
      ConnectionHandler handler = new ConnectionHandler() {
         public void onConnected() {
            seen.add("connected");
         }

         public void onConnectionSuspended(int cause) {
            seen.add("suspended " + cause);
         }
      };
      // Two MultiListeners wrap the connection handler and the connector, which receive the
      // client's connection callbacks.
      MeasurementClient client = new MeasurementClient(app, Looper.getMainLooper(), new ClientSupervisor(), new AvailabilityChecker(), 93, new MultiListener(handler, 0), new MultiListener(connector, 0), "measurement");
      // Without Play services the connection fails, and so does the request waiting for it.
      client.connect();
      // Its task's exception message ends with the status code from the failed availability check.
      assertTrue(request.source.task.exception.getMessage().endsWith("2441"));
      PackageInfo gms = new PackageInfo();
      gms.packageName = "com.google.android.gms";
      gms.versionCode = 12451000;
      // Installing the package with this version code is what lets the second connect go through.
      shadowOf(app.getPackageManager()).installPackage(gms);
      Binder binder = new Binder();
      MeasurementService local = () -> binder;
      // With the interface attached, queryLocalInterface for this descriptor returns local, so the
      // client uses it directly instead of a proxy.
      binder.attachInterface(local, "com.google.android.gms.measurement.internal.IMeasurementService");
      // The shadow application answers a bind for this intent with the given component and binder.
      shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.google.android.gms.measurement.START").setPackage(gms.packageName), new ComponentName(gms.packageName, "Measurement"), binder);
      client.connect();
      // Running the main looper delivers the bind's onServiceConnected to the client.
      shadowOf(Looper.getMainLooper()).idle();
      assertSame(local, client.service);
      // A disconnect is reported to the handler as suspended with cause 1.
      client.onServiceDisconnected(null);
      assertEquals("[connected, suspended 1]", seen.toString());
      IBinder remote = new Binder();
      // A plain binder with no attached interface is wrapped in a proxy that keeps it.
      assertSame(remote, ((MeasurementServiceProxy)client.createServiceInterface(remote)).binder);
   }

   @Test
   public void remoteCallsReachTheServiceAndResumeTheSuspendedCall() {
      // This test binder records the code, flags and request bundle of the last transaction.
      ServiceBinder telemetryBinder = new ServiceBinder("telemetry");
      TelemetryClient telemetry = new TelemetryClient();
      telemetry.service = new TelemetryService(telemetryBinder, "telemetry");
      TelemetryData data = new TelemetryData();
      data.data.putString("event", "start");
      // Sends the data bundle to the telemetry service and links the task to a suspended call.
      new MultiListener(data, 20).accept(telemetry, awaited(new TaskSource()));
      assertEquals(1, telemetryBinder.code);
      // A one-way call, so the caller does not wait for a reply.
      assertEquals(IBinder.FLAG_ONEWAY, telemetryBinder.flags);
      assertEquals("start", telemetryBinder.request.getString("event"));
      // With no data, the transaction carries no request bundle.
      new MultiListener(null, 20).accept(telemetry, awaited(new TaskSource()));
      assertNull(telemetryBinder.request);

      ServiceBinder apiBinder = new ServiceBinder("api");
      RemoteApiClient api = new RemoteApiClient();
      api.service = new RemoteApiService(apiBinder, "api");
      new MultiListener(new RequestParams(), 0).accept(api, awaited(new TaskSource()));
      new MultiListener(null, 0).accept(api, awaited(new TaskSource()));
      // Both calls used transaction code 63.
      assertEquals(63, apiBinder.code);
      TaskSource canceled = awaited(new TaskSource());
      // Marks the task as cancelled and fires its completion listener directly, as the task would.
      canceled.task.canceled = true;
      canceled.task.listener.onComplete(canceled.task);
      // Five results: the two telemetry calls and the first API call resume with null, then the
      // call with no request and the cancelled task.
      assertEquals(5, seen.size());
      assertEquals(Arrays.asList(null, null, null), seen.subList(0, 3));
      // A call without a request is refused (status 10); the cancelled task cancels the call.
      assertTrue(((Result.Failure)seen.get(3)).exception.getMessage().endsWith("10"));
      assertTrue(((Result.Failure)seen.get(4)).exception instanceof CancellationException);
   }

   @Test
   public void analyticsSessionsStartWhenTheStoredOneHasExpired() throws Exception {
      ComponentHost host = new ComponentHost();
      SessionTracker tracker = new SessionTracker(host, app.getSharedPreferences("analytics", 0));
      tracker.initialize();
      // The second initialize must not register or initialize the component again.
      tracker.initialize();
      assertEquals(1, host.registeredComponents);
      assertEquals(1, host.initializedComponents.get());
      // Turns on the feature flag that session checks read.
      host.config.values.put(FeatureFlags.sessionFlag, true);
      // A stored campaign link, expected to be logged with the new session.
      tracker.state.storedLink.set("https://example.test/campaign");
      MultiListener sessions = new MultiListener(tracker, 0);
      // The second check comes within the session's 30 minutes and starts none.
      onWorker(() -> {
         // 3,600,000 ms becomes session id 3600 in seconds.
         sessions.checkSession(3_600_000L);
         sessions.checkSession(3_660_000L);
      });
      assertEquals(3600L, (long)tracker.state.sessionId.get());
      // The new session logged two events; the second carries the stored link under the empty key.
      assertEquals(2, tracker.eventLogger.events.size());
      assertEquals("https://example.test/campaign", tracker.eventLogger.events.get(1).getString(""));
      assertTrue(host.sessionHelper.lastCheckMillis > 0);
      // Now the stored session has expired and the app is in the foreground.
      onWorker(sessions::checkForegroundSession);
      // The id is now the current time in seconds, with a minute of slack.
      assertTrue(tracker.state.sessionId.get() >= System.currentTimeMillis() / 1000 - 60);
      assertFalse(tracker.state.sessionPending.get());
      // The foreground session added two more events, as the first did.
      assertEquals(4, tracker.eventLogger.events.size());
   }

   @Test
   public void sessionStitchingFlagsComeFromTheFlagSourceOrTheirDefaults() {
      // Constructed only for its effects; the object itself is not kept.
      new AppContainer(app);
      // Installs the flag source with two rows; the third flag has no row.
      provider("com.google.android.gms.phenotype", "measurement.session_stitching_token_enabled", "true", "measurement.collection.enable_session_stitching_token.client.dev", "false");
      assertTrue(SessionStitchingFlags.sstEnabledFlag.value);
      assertFalse(SessionStitchingFlags.sstClientDevFlag.value);
      // No row for this flag, so it keeps its default of true.
      assertTrue(SessionStitchingFlags.sstFirstOpenFlag.value);
   }

   @Test
   public void queryAsMapReadsTheProvidersRows() {
      MultiListener settings = new MultiListener(new ContentQuery(app.getContentResolver(), Uri.parse("content://settings.test/global")), 0);
      // No provider at the authority yet, and the result is an empty map rather than an error.
      assertEquals(Collections.emptyMap(), settings.queryAsMap());
      provider("settings.test");
      // A provider with no rows also gives an empty map.
      assertEquals(Collections.emptyMap(), settings.queryAsMap());
      // Each row becomes one key and value in the map.
      provider("settings.test", "wifi_on", "1", "locale", "en");
      Map<String, String> expected = new HashMap<>();
      expected.put("wifi_on", "1");
      expected.put("locale", "en");
      assertEquals(expected, settings.queryAsMap());
   }

   @Test
   public void tracerouteJobReportsEachResultLineAndEnds() {
      MeasurementJob job = (MeasurementJob) AppContainer.instance.jobFactory().createJobByName("TRACEROUTE", "traceroute-job");
      job.jobContext = new TaskConfig();
      // A loopback target gives one hop.
      job.jobContext.setTracerouteEndpoint("127.0.0.1");
      job.resultListener = new JobResultListener() {
         public void onError(String name, String message) { }
         public void onResult(String name, Object result) { seen.add(name + " " + ((TracerouteResult)result).resolvedEndpoint + " " + ((TracerouteResult)result).resultJson); }
         public void onComplete(String name, Object result) { }
         public void onData(String name, Object result) { }
      };

      job.execute(7, "traceroute-1", false);

      // Start, one progress line and stop, in that order.
      assertEquals(Arrays.asList("START: 127.0.0.1", "PROGRESS: 1", "STOP: 127.0.0.1"), job.tracerouteTest.events);
      // Only the one hop line was stored as a result.
      assertEquals(1, job.tracerouteTest.results.length());
      assertTrue(((String)seen.get(0)).startsWith("traceroute-1 127.0.0.1 {\"hop\":1"));
      // The job logs its final state under its own name as tag.
      assertEquals("JOB_SUCCEEDED", lastEvent("traceroute-job"));
      // A line that isn't JSON goes to the error reporter and still reaches the listener.
      new MultiListener(job.tracerouteTest, 11).onResult("hop 2 lost");
      // The bad line's JSONException was logged under the error reporter's tag.
      assertTrue(ShadowLog.getLogsForTag("ErrorReporter").get(0).throwable instanceof org.json.JSONException);
      assertEquals("traceroute-1 127.0.0.1 hop 2 lost", seen.get(1));
      // The unparsable line was not added to the results.
      assertEquals(1, job.tracerouteTest.results.length());

      // An unclosed IPv6 bracket cannot be resolved to a host.
      job.jobContext.setTracerouteEndpoint("[::1");
      job.execute(8, "traceroute-2", false);
      // The second event, right after START, reports the resolution failure.
      assertTrue(job.tracerouteTest.events.get(1).startsWith("ERROR: java.net.UnknownHostException"));
      assertEquals("JOB_FAILED", lastEvent("traceroute-job"));
   }

   /**
    * Returns the latest message logged under the tag; throws if none was logged.
    */
   private String lastEvent(String tag) {
      List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
      return logs.get(logs.size() - 1).msg;
   }

   @Test
   public void changeNotificationsRefreshAndResponsesReachTheirHandler() {
      MultiListener notifier = new MultiListener((Refreshable)() -> seen.add("update"), 0);
      // notifyChanged and notifyInvalidated both run the refresh, giving two "update" entries.
      notifier.notifyChanged();
      notifier.notifyInvalidated();
      // The handler receives the name, status and body bytes, which are turned back into text.
      new MultiListener((ResponseHandler)(name, status, error, body, headers) -> seen.add(name + " " + status + " " + new String(body)), 0).onResponse("config", 200, null, "{}".getBytes(), Collections.emptyMap());
      assertEquals(Arrays.asList("update", "update", "config 200 {}"), seen);
   }

   // Has the source's task resume a suspended call that records its outcome.
   private TaskSource awaited(TaskSource source) {
      // Resume mode 1; each resume records its outcome in seen, whether a value, a Result.Failure
      // or null.
      CancellableContinuationImpl<Object> call = new CancellableContinuationImpl<>(new Continuation<Object>() {
         public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
         }

         public void resumeWith(Object result) {
            seen.add(result);
         }
      }, 1);
      // Sets up cancellation before the call suspends, so cancelling the task can cancel it.
      call.initCancellability();
      // Suspends it: it is resumed from now on through its delegate.
      call.getResult();
      // The task's completion listener wraps the call, so finishing the task resumes it.
      source.task.listener = new MultiListener(call, 0);
      return source;
   }

   private void provider(String authority, String... keysAndValues) {
      KeyValueProvider provider = Robolectric.setupContentProvider(KeyValueProvider.class, authority);
      // Arguments come in key, value pairs; an odd count throws on the missing value.
      for (int i = 0; i < keysAndValues.length; i += 2) {
         ContentValues row = new ContentValues();
         // Columns come from ContentQuery's projection, so queries read the rows back under the
         // same names.
         row.put(ContentQuery.PROJECTION[0], keysAndValues[i]);
         row.put(ContentQuery.PROJECTION[1], keysAndValues[i + 1]);
         provider.insert(null, row);
      }
   }

   private static void onWorker(Runnable work) throws InterruptedException {
      // A separate thread, joined before returning, so the work is finished before the assertions.
      Thread worker = new Thread(work);
      worker.start();
      worker.join();
   }
}
