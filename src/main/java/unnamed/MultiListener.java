/*
 * Routes callbacks from many interfaces to one context object held in target, cast to the type
 * each callback needs. Where one interface covers several cases, kind chooses the behaviour. Many
 * methods only forward the call. The larger ones check a database schema, send binder calls, turn
 * tasks into coroutine results, record UDP packets, read a content query into a map, write
 * protobuf fields and collect traceroute output. checkForegroundSession, checkSession and
 * startSession work together on a SessionTracker target and share its pending flag, last activity
 * time and session id.
 */
package unnamed;

import android.app.ActivityManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.opensignal.sdk.data.traceroute.TracerouteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiListener implements NetworkCallback, BiCallback, ViewAction, TracerouteListener, SimpleCallback, ConnectionCallback, Notifier, FailureListener, CompletionListener {
   /**
    * Selects the branch inside accept (20 or other) and perform (2 or other). handlePacket reads
    * this field on another instance (9 or other).
    */
   public final int kind;
   /**
    * Context that each callback casts to the type it needs; an instance paired with the wrong
    * target type fails with ClassCastException on first use.
    */
   public Object target;

   /**
    * Registers this instance as the output's wrapper, so writeGroup and writeLengthDelimited pass
    * that same wrapper to schema.writeTo for the message body.
    */
   public MultiListener(CodedOutput output) {
      this.kind = 26;
      this.target = output;
      output.wrapper = this;
   }

   public MultiListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Leaves target null; it is public and must be assigned before any method that casts it runs.
    */
   public MultiListener(int kind) {
      this.kind = kind;
   }

   /**
    * Compares the live schema of speed_test (18 expected columns) and then app_choice (2 columns)
    * with expected definitions built here. It stops at the first mismatch and returns a
    * description with the expected and found schema text plus false. Only when both tables match
    * does it return null with true.
    */
   public static SchemaCheckResult verifyTables(Database database) {
      HashMap<String, ColumnSchema> speedTestColumns = new HashMap<String, ColumnSchema>(18);
      speedTestColumns.put("", new ColumnSchema("", 1, 1, "INTEGER", true, null));
      speedTestColumns.put("name", new ColumnSchema("name", 0, 1, "TEXT", false, null));
      speedTestColumns.put("time", new ColumnSchema("time", 0, 1, "INTEGER", true, null));
      speedTestColumns.put("latitude", new ColumnSchema("latitude", 0, 1, "REAL", true, null));
      speedTestColumns.put("longitude", new ColumnSchema("longitude", 0, 1, "REAL", true, null));
      speedTestColumns.put("connection_type", new ColumnSchema("connection_type", 0, 1, "INTEGER", true, null));
      speedTestColumns.put("network_name_sim", new ColumnSchema("network_name_sim", 0, 1, "TEXT", false, null));
      speedTestColumns.put("network_name", new ColumnSchema("network_name", 0, 1, "TEXT", false, null));
      speedTestColumns.put("latency", new ColumnSchema("latency", 0, 1, "INTEGER", true, null));
      speedTestColumns.put("download_speed", new ColumnSchema("download_speed", 0, 1, "INTEGER", true, null));
      speedTestColumns.put("upload_speed", new ColumnSchema("upload_speed", 0, 1, "INTEGER", true, null));
      speedTestColumns.put("public_ip", new ColumnSchema("public_ip", 0, 1, "TEXT", false, null));
      speedTestColumns.put("internal_ip", new ColumnSchema("internal_ip", 0, 1, "TEXT", false, null));
      speedTestColumns.put("ssid", new ColumnSchema("ssid", 0, 1, "TEXT", false, null));
      speedTestColumns.put("app_performance", new ColumnSchema("app_performance", 0, 1, "TEXT", false, null));
      speedTestColumns.put("network_type", new ColumnSchema("network_type", 0, 1, "INTEGER", true, null));
      speedTestColumns.put("download_size", new ColumnSchema("download_size", 0, 1, "INTEGER", true, null));
      speedTestColumns.put("upload_size", new ColumnSchema("upload_size", 0, 1, "INTEGER", true, null));
      HashSet speedTestForeignKeys = new HashSet(0);
      HashSet speedTestIndices = new HashSet(0);
      TableSchema expectedSpeedTest = new TableSchema("speed_test", speedTestColumns, speedTestForeignKeys, speedTestIndices);
      TableSchema foundSpeedTest = TableSchema.read(database, "speed_test");
      if (!expectedSpeedTest.equals(foundSpeedTest)) {
         return new SchemaCheckResult("speed_test(meteor.test.and.grade.internet.connection.speed.dataobjects.SpeedTestResult).\n Expected:\n" + expectedSpeedTest + "\n Found:\n" + foundSpeedTest, false);
      } else {
         HashMap<String, ColumnSchema> appChoiceColumns = new HashMap<String, ColumnSchema>(2);
         appChoiceColumns.put("name", new ColumnSchema("name", 1, 1, "TEXT", true, null));
         appChoiceColumns.put("position", new ColumnSchema("position", 0, 1, "INTEGER", true, null));
         HashSet appChoiceForeignKeys = new HashSet(0);
         HashSet appChoiceIndices = new HashSet(0);
         TableSchema expectedAppChoice = new TableSchema("app_choice", appChoiceColumns, appChoiceForeignKeys, appChoiceIndices);
         TableSchema foundAppChoice = TableSchema.read(database, "app_choice");
         return !expectedAppChoice.equals(foundAppChoice) ? new SchemaCheckResult("app_choice(meteor.test.and.grade.internet.connection.speed.dataobjects.AppChoice).\n Expected:\n" + expectedAppChoice + "\n Found:\n" + foundAppChoice, false) : new SchemaCheckResult(null, true);
      }
   }

   @Override
   public void onResponse(String name, int status, Throwable error, byte[] body, Map headers) {
      ((ResponseHandler)this.target).handle(name, status, error, body, headers);
   }

   @Override
   public void accept(Object client, Object result) {
      // Any throwable, including checked ones from the binder call, is rethrown unchanged but
      // undeclared through sneakyThrow.
      try {
         switch (this.kind) {
            case 20: {
               TelemetryClient telemetryClient = (TelemetryClient)client;
               TaskSource source = (TaskSource)result;
               TelemetryService service = (TelemetryService)telemetryClient.getService();
               TelemetryData data = (TelemetryData)this.target;
               Parcel parcel = Parcel.obtain();
               parcel.writeInterfaceToken(service.descriptor);
               // Nullable parcelable: presence flag followed by the data.
               if (data == null) {
                  parcel.writeInt(0);
               } else {
                  parcel.writeInt(1);
                  data.writeToParcel(parcel, 0);
               }
               // The finally block returns the parcel to the pool even if transact throws.
               try {
                  // One-way transaction.
                  service.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
               } finally {
                  parcel.recycle();
               }
               // The task completes with null as soon as the one-way call is sent, without waiting
               // for the service.
               source.setResult(null);
               break;
            }
            default: {
               TaskSource source = (TaskSource)result;
               RemoteApiClient apiClient = (RemoteApiClient)client;
               RequestParams params = (RequestParams)this.target;
               RemoteApiService service = (RemoteApiService)apiClient.getService();
               // The stub carries the task source across the binder, so the task is completed when
               // the service calls back, not here.
               ResultCallbackStub callback = new ResultCallbackStub(0, source);
               Parcel parcel = service.obtainParcel();
               ParcelWriter.writeParcelable(parcel, params);
               parcel.writeStrongBinder(callback);
               parcel.writeString(null);
               service.call(63, parcel);
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow always throws, so its return value is never used; the throw keyword only
         // satisfies the compiler.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Logs the error on the UdpTest target's logger; the Objects.toString result is discarded.
    */
   public void handleError(Exception error) {
      Objects.toString(error);
      ((UdpTest)this.target).logger.logError(error, null);
   }

   @Override
   public boolean perform(View view) {
      boolean handled = true;
      if (this.kind == 2) {
         SwipeDismissBehavior behavior = (SwipeDismissBehavior)this.target;
         // Returns false without moving the view when the behavior refuses to dismiss it.
         if (behavior.canSwipeDismissView(view)) {
            boolean rtl;
            if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
               rtl = true;
            } else {
               rtl = false;
            }

            int direction = behavior.swipeDirection;
            int offset;
            // Direction 0 in a right-to-left layout, or direction 1 in a left-to-right layout,
            // slides the view left by its width; every other combination slides it right. Example:
            // width 300, left-to-right, direction 0 gives offset 300.
            if (direction == 0 && rtl || direction == 1 && !rtl) {
               offset = -view.getWidth();
            } else {
               offset = view.getWidth();
            }

            // After the slide the view is made fully transparent, and then the dismiss listener,
            // if any, is told.
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0F);
            SwipeDismissBehavior.OnDismissListener listener = behavior.listener;
            if (listener != null) {
               listener.onDismiss(view);
            }

            return handled;
         }

         return false;
      } else {
         // For any other kind the view is a ViewPager2 and the action goes back one page (current
         // item 3 gives 2). The smooth scroll is applied to the accessibility helper's pager only
         // when user input is enabled, and true is returned either way.
         ViewPager2 pager = (ViewPager2)view;
         PagerAccessibility accessibility = (PagerAccessibility)this.target;
         int item = pager.getCurrentItem() - 1;
         ViewPager2 ownPager = accessibility.viewPager;
         if (ownPager.isUserInputEnabled()) {
            ownPager.setCurrentItem(item, true);
         }

         return true;
      }
   }

   @Override
   public void onConnectionSuspended(int cause) {
      ((ConnectionHandler)this.target).onConnectionSuspended(cause);
   }

   @Override
   public void onConnected() {
      ((ConnectionHandler)this.target).onConnected();
   }

   @Override
   public void onConnectionFailed(ConnectionOutcome outcome) {
      // The pending flag is cleared and the request is read under state's lock. Dispatch happens
      // after the lock is released, so the dispatcher does not run while holding it.
      PendingState state = ((ServiceConnector)this.target).state;
      PendingRequest request;
      synchronized (state) {
         state.pending = false;
         request = state.holder.value;
      }

      // With no pending request the failure is dropped.
      if (request != null) {
         state.dispatcher.dispatch(request, 2441);
      }
   }

   @Override
   public void onComplete(TaskResult task) {
      // The exception is checked first, so a task with an exception resumes the coroutine with
      // that failure even if canceled is set. Canceled without an exception cancels the
      // continuation. Otherwise the raw result goes to resumeWith, which Kotlin's Result
      // representation treats as success.
      Exception error = task.getException();
      CancellableContinuation call;
      if (error == null) {
         if (task.canceled) {
            call = (CancellableContinuation)this.target;
            call.cancel(null);
         } else {
            call = (CancellableContinuation)this.target;
            call.resumeWith(task.getResult());
         }
      } else {
         call = (CancellableContinuation)this.target;
         call.resumeWith(ResultKt.createFailure(error));
      }
   }

   /**
    * Change and invalidation notices both trigger the same update on the target.
    */
   @Override
   public void notifyChanged() {
      ((Refreshable)this.target).update();
   }

   @Override
   public void notifyInvalidated() {
      ((Refreshable)this.target).update();
   }

   public void handlePacket(UdpPacket packet) {
      Objects.toString(packet);
      // The route depends on the kind of the UdpTest's own multiListener, not this instance: kind
      // 9 feeds a UdpSession and any other kind feeds a TestItemState.
      MultiListener step = ((UdpTest)this.target).multiListener;
      switch (step.kind) {
         case 9:
            UdpSession job = (UdpSession)step.target;
            // A null packet or an inactive session produces nothing.
            if (packet != null && job.active) {
               UdpJobResult jobResult = UdpSession.buildResult(job, false, packet);
               ResultListener listener = job.listener;
               if (listener != null) {
                  listener.onResult(job.jobKey, jobResult);
               }
            }
            break;
         default:
            TestItemState state = (TestItemState)step.target;
            // Null packets are ignored. Otherwise the packet and its age are stored by id whether
            // or not the item is active, and a result is built and reported only while it is
            // active.
            if (packet != null) {
               state.receivedByIndex.put(packet.id, packet);
               state.lastTimestamp = packet.timestampNanos;
               Long elapsed;
               // This tests the packet's own timestamp, just copied in; zero stores a null age.
               // Otherwise the age is the current time in nanoseconds minus that timestamp.
               // Example: now 2,000 ms is 2,000,000,000 ns, so a timestamp of 1,999,000,000 gives
               // 1,000,000.
               if (state.lastTimestamp != 0L) {
                  // getClass calls like this one only force a NullPointerException when the
                  // reference is null.
                  state.clock.getClass();
                  long now = System.currentTimeMillis();
                  elapsed = TimeUnit.MILLISECONDS.toNanos(now) - state.lastTimestamp;
               } else {
                  elapsed = null;
               }

               state.ageByIndex.put(packet.id, elapsed);
               if (state.active) {
                  TestItemResult itemResult = TestItemState.buildResult(state, false, packet);
                  ResultListener listener = state.listener;
                  if (listener != null) {
                     listener.onResult(state.itemKey, itemResult);
                  }
               }
            }
            break;
      }
   }

   public List splitToList(CharSequence sequence) {
      sequence.getClass();
      // Iteration is delegated to a SplitIterator over the strategy target, with this instance
      // passed along. The collected pieces come back as an unmodifiable list, which is empty when
      // the iterator yields nothing.
      StrategyBase strategy = (StrategyBase)this.target;
      SplitIterator iterator = new SplitIterator(strategy, this, sequence);
      ArrayList list = new ArrayList();

      while (iterator.hasNext()) {
         list.add(iterator.next());
      }

      return Collections.unmodifiableList(list);
   }

   public Object queryAsMap() {
      ContentQuery query = (ContentQuery)this.target;
      Cursor cursor = query.resolver.query(query.uri, ContentQuery.PROJECTION, null, null, null);
      // A null cursor gives an empty immutable map.
      if (cursor == null) {
         return Collections.emptyMap();
      }

      Map map;
      try {
         int count = cursor.getCount();
         // A zero-row result also returns an empty immutable map, and the finally block still
         // closes the cursor on that return.
         if (count == 0) {
            return Collections.emptyMap();
         }

         // Above 256 rows, a HashMap with capacity count and load factor 1.0 holds every row
         // without rehashing (300 rows round up to a 512-slot table). Smaller results use a
         // SmallMap sized to count.
         if (count > 256) {
            map = new HashMap(count, 1.0F);
         } else {
            map = new SmallMap(count);
         }

         // Column 0 of each row becomes a key and column 1 its value; a repeated key keeps the
         // later row's value.
         while (cursor.moveToNext()) {
            map.put(cursor.getString(0), cursor.getString(1));
         }
      } finally {
         cursor.close();
      }

      return map;
   }

   public void checkForegroundSession() {
      SessionTracker tracker = (SessionTracker)this.target;
      tracker.checkOnWorkerThread();
      PersistedState state = tracker.getState();
      ComponentHost host = tracker.host;
      host.clock.getClass();
      // An expired session is marked pending, but a session starts here only when the process is
      // in the foreground. Otherwise the pending flag stays set, and checkSession starts the
      // session on its next call.
      if (state.isSessionExpired(System.currentTimeMillis())) {
         tracker.getState().sessionPending.set(true);
         ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
         ActivityManager.getMyMemoryState(processInfo);
         if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            tracker.getLogger().verbose.log("Detected application was in foreground");
            host.clock.getClass();
            this.startSession(System.currentTimeMillis());
         }
      }

   }

   /**
    * Wraps the message body in a start-group tag (wire type 3) and an end-group tag (wire type 4)
    * with the same field number; the body goes through the output's wrapper.
    */
   public void writeGroup(int fieldNumber, Object value, MessageSchema schema) throws ProtoIOException {
      CodedOutput output = (CodedOutput)this.target;
      ProtoMessageBase message = (ProtoMessageBase)value;
      output.writeTag(fieldNumber, 3);
      schema.writeTo(message, output.wrapper);
      output.writeTag(fieldNumber, 4);
   }

   @Override
   public void onEndpoint(String endpoint) {
      // Each traceroute callback null-checks its argument and calls ensureActive on the test
      // before touching it.
      endpoint.getClass();
      TracerouteTest test = (TracerouteTest)this.target;
      test.ensureActive();
      test.endpoint = endpoint;
   }

   @Override
   public void onEndpointResolved(String endpoint) {
      endpoint.getClass();
      TracerouteTest test = (TracerouteTest)this.target;
      test.ensureActive();
      test.resolvedEndpoint = endpoint;
   }

   @Override
   public void onError(String message) {
      message.getClass();
      TracerouteTest test = (TracerouteTest)this.target;
      test.ensureActive();
      // Error, finish, progress and start callbacks each become a reportEvent call labelled with
      // the event type.
      test.reportEvent("ERROR", message);
   }

   @Override
   public void onFinish(String message) {
      message.getClass();
      TracerouteTest test = (TracerouteTest)this.target;
      test.ensureActive();
      test.reportEvent("STOP", message);
   }

   @Override
   public void onProgress(String message) {
      message.getClass();
      TracerouteTest test = (TracerouteTest)this.target;
      test.ensureActive();
      test.reportEvent("PROGRESS", message);
   }

   @Override
   public void onResult(String result) {
      result.getClass();
      TracerouteTest test = (TracerouteTest)this.target;
      test.ensureActive();

      try {
         // A parsed result is processed and then appended to results. If parsing or processResult
         // throws JSONException, the error is reported and nothing is appended.
         JSONObject json = new JSONObject(result);
         test.processResult(json);
         JSONArray results = test.results;
         results.getClass();
         results.put(json);
      } catch (JSONException e) {
         test.errorReporter.report(e);
         test.ensureActive();
         ExceptionsKt.stackTraceToString(e);
      }

      // The result is emitted even after a parse failure. It carries the raw string, the endpoints
      // stored by earlier onEndpoint and onEndpointResolved calls, and the current wall-clock
      // time, and is keyed by taskName.
      String endpoint = test.endpoint;
      String resolvedEndpoint = test.resolvedEndpoint;
      long id = test.getId();
      long taskId = test.taskId;
      String jobType = test.jobType;
      String taskName = test.taskName;
      String jobName = test.jobName;
      test.clock.getClass();
      long now = System.currentTimeMillis();
      TracerouteResult tracerouteResult = new TracerouteResult(id, taskId, jobType, taskName, jobName, now, result, endpoint, resolvedEndpoint);
      ResultListener listener = test.listener;
      if (listener != null) {
         listener.onResult(test.taskName, tracerouteResult);
      }

   }

   @Override
   public void onStart(String message) {
      message.getClass();
      TracerouteTest test = (TracerouteTest)this.target;
      test.ensureActive();
      test.reportEvent("START", message);
   }

   public void checkSession(long time) {
      SessionTracker tracker = (SessionTracker)this.target;
      ComponentHost host = tracker.host;
      tracker.checkOnWorkerThread();
      tracker.checkInitialized();
      // Expiry is tested against time before lastActivityTime is overwritten with it. An expired
      // session is marked pending and, when the feature flag is on, the session helper is
      // notified.
      if (tracker.getState().isSessionExpired(time)) {
         tracker.getState().sessionPending.set(true);
         FeatureCheck.check();
         if (host.config.getFlag(null, FeatureFlags.sessionFlag)) {
            host.getSessionHelper().onSessionCheck();
         }
      }

      tracker.getState().lastActivityTime.set(time);
      // The pending flag may come from this call or from an earlier checkForegroundSession, so a
      // session starts here in either case.
      if (tracker.getState().sessionPending.get()) {
         this.startSession(time);
      }

   }

   public void writeLengthDelimited(int fieldNumber, Object value, MessageSchema schema) throws ProtoIOException {
      CodedOutput output = (CodedOutput)this.target;
      ProtoMessageBase message = (ProtoMessageBase)value;
      // Writes the tag with wire type 2, then the body size, then the body. The same schema gives
      // the size and writes the body, so the prefix matches the bytes written.
      output.writeTag(fieldNumber, 2);
      output.writeUInt32(message.getSerializedSize(schema));
      schema.writeTo(message, output.wrapper);
   }

   public void startSession(long time) {
      SessionTracker tracker = (SessionTracker)this.target;
      tracker.checkOnWorkerThread();
      ComponentHost host = tracker.host;
      // Nothing happens when the host is disabled, and the pending flag is left as it was.
      if (host.isEnabled()) {
         tracker.getState().lastActivityTime.set(time);
         host.clock.getClass();
         long elapsedRealtime = SystemClock.elapsedRealtime();
         tracker.getLogger().verbose.log(elapsedRealtime, "Session started, time");
         // The session id is time in whole seconds; for example, time 5,250 ms gives id 5.
         long sessionId = time / 1000L;
         tracker.getEventLogger().setUserProperty(time, sessionId, "auto", "");
         tracker.getState().sessionId.set(sessionId);
         // Once pending is cleared, a later checkSession starts a new session only if it finds
         // this one expired.
         tracker.getState().sessionPending.set(false);
         Bundle params = new Bundle();
         params.putLong("", sessionId);
         tracker.getEventLogger().logEvent(time, params, "auto", "");
         String link = tracker.getState().storedLink.get();
         // A non-empty stored link is logged as a second event with the same time.
         if (!TextUtils.isEmpty(link)) {
            params = new Bundle();
            params.putString("", link);
            tracker.getEventLogger().logEvent(time, params, "auto", "");
         }
      }

   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
