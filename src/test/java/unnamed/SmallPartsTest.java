/*
 * Covers small, separate units: gapless metadata parsing and the timed entry list, seek
 * interpolation, load event dispatch, a script log function, hash algorithm lookup, a preference
 * synchronizer, protobuf helper methods and group and length-delimited writing, a string splitter,
 * saved-state merging, a coroutine launcher, suspended frames and an event loop. Each test builds
 * its own objects and writes observed calls or values into seen, whose order several assertions
 * check. The helpers build script values, bundles and saved-state handles.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.ArrayDeque;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The small parts that media, script, protobuf, coroutine and saved-state callers call. */
@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {
   private final List<Object> seen = new ArrayList<>();

   @Test
   public void gaplessInfoFromTheFirstItunesEntryThatParses() {
      // The first list has an entry under another name and an iTunSMPB entry with all-zero fields.
      TimedEntries first = new TimedEntries(new CommentEntry("other", " 00000000 00000210 00000A2C"), new CommentEntry("iTunSMPB", " 00000000 00000000 00000000"));
      ItunesGaplessParser parser = new ItunesGaplessParser();
      parser.readGaplessMetadata(first);
      // Neither entry yielded values, so the delay keeps -1.
      assertEquals(-1, parser.encoderDelay);
      // The appended list puts the internal entry before a second comment entry; the internal one
      // parses first, so the later entry is never used.
      TimedEntries all = first.appendAll(new TimedEntries(new InternalEntry("com.apple.iTunes", "iTunSMPB", " 00000000 00000840 000001C0"), new CommentEntry("iTunSMPB", " 00000000 00000001 00000002")));
      parser.readGaplessMetadata(all);
      // 0x840 is 2112 and 0x1C0 is 448, taken from the second and third fields.
      assertEquals(0x840, parser.encoderDelay);
      assertEquals(0x1C0, parser.encoderPadding);
      // A delay field of 0x80000000 is refused.
      assertFalse(parser.parseItunSmpb(" 00000000 80000000 00000001"));
      // Appending null returns the same list object.
      assertSame(first, first.appendAll(null));
      // Equal by time and entry contents even though the arrays are separate copies.
      assertEquals(new TimedEntries(5, all.entries), new TimedEntries(5, all.entries.clone()));
      assertEquals("entries=[]", new TimedEntries().toString());
      // The time is printed only when one was given.
      assertEquals("entries=[], presentationTimeUs=7", new TimedEntries(7).toString());
   }

   @Test
   public void seekPointIsInterpolatedBetweenTheFloorAndCeiling() {
      // Fields by position: ceiling time 1,000,000, bytes 100 to 100,100, 400 bytes a frame.
      TimeRangeSeekMap map = new TimeRangeSeekMap(timeUs -> timeUs / 10, 10_000_000, 1_000_000, 100, 100_100, 400);
      SeekPositions points = map.getSeekPoints(5_000_000);
      // Both slots hold the same point object.
      assertSame(points.first, points.second);
      assertEquals(5_000_000, points.first.timeUs);
      assertEquals(100 + 50_000 - 400 - 2_500, points.first.position);
      // Time 0 maps to the first byte, 100.
      assertEquals(100, map.getSeekPoints(0).first.position);
      // A time past the end clamps to 100,099, one byte before the end.
      assertEquals(100_099, map.getSeekPoints(20_000_000).first.position);
   }

   @Test
   public void loadEventsGoToCompletedOrCanceled() {
      DispatchTarget target = new DispatchTarget(2, "period");
      LoadInfo info = new LoadInfo();
      LoadData data = new LoadData();
      SourceEventListener listener = new SourceEventListener() {
         public void onLoadCanceled(int window, Object period, LoadInfo loadInfo, LoadData loadData) {
            seen.add(Arrays.asList("canceled", window, period, loadInfo, loadData));
         }

         public void onLoadCompleted(int window, Object period, LoadInfo loadInfo, LoadData loadData) {
            seen.add(Arrays.asList("completed", window, period, loadInfo, loadData));
         }
      };
      // Kind 0 dispatches completed and kind 1 dispatches canceled; both pass window 2, the period
      // and the same info and data.
      new LoadCallbackDispatcher(target, info, data, 0).accept(listener);
      new LoadCallbackDispatcher(target, info, data, 1).accept(listener);
      assertEquals(Arrays.asList(Arrays.asList("completed", 2, "period", info, data), Arrays.asList("canceled", 2, "period", info, data)), seen);
   }

   @Test
   public void scriptLogTakesLevelMessageAndUpToThreeArguments() {
      // The two booleans reach every log call, which is why each entry ends in "truefalse".
      LogFunction log = new LogFunction(new LogContext((level, message, args, first, second) -> seen.add(level + message + args + first + second)), true, false);
      List<Object> evaluated = new ArrayList<>();
      Scope scope = new Scope((s, expression) -> {
         evaluated.add(expression.asString());
         return expression;
      });
      // A single argument is logged at INFO as the message and the call returns UNDEFINED.
      assertSame(ScriptValue.UNDEFINED, log.call(scope, Collections.singletonList(value("hi"))));
      // A leading number picks the level: "6" gives ERROR and, below, "5" gives WARN. Only the
      // first three extra arguments are used, so "d" and "e" are never evaluated.
      log.call(scope, Arrays.asList(value("6"), value("m"), value("a"), value("b"), value("c"), value("d"), value("e")));
      log.call(scope, Arrays.asList(value("5"), value("n")));
      assertEquals(Arrays.asList("INFOhi[]truefalse", "ERRORm[a, b, c]truefalse", "WARNn[]truefalse"), seen);
      assertEquals(Arrays.asList("hi", "6", "m", "a", "b", "c", "5", "n"), evaluated);
      // No arguments at all is an error.
      assertThrows(IllegalArgumentException.class, () -> log.call(scope, Collections.emptyList()));
   }

   @Test
   public void hashAlgorithmIsFoundByCodeWithSha256Otherwise() {
      // Code 1, null and an unknown code of 42 all give SHA256.
      assertSame(HashAlgorithm.SHA256, HashAlgorithmLookup.findHashAlgorithm(1));
      assertSame(HashAlgorithm.SHA256, HashAlgorithmLookup.findHashAlgorithm(null));
      assertSame(HashAlgorithm.SHA256, HashAlgorithm.findHashAlgorithm(42));
   }

   @Test
   public void synchronizedValueIsWrittenOnlyWhenItChanges() {
      SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sync", 0);
      ValueSynchronizer sync = new ValueSynchronizer(new Store(), new Prefs(prefs, "k"));
      sync.setValue("eu");
      assertEquals("eu", prefs.getString("k", null));
      prefs.edit().putString("k", "x").commit();
      // The value matches the last one set, so the external "x" is left alone; the check does not
      // re-read preferences.
      sync.setValue("eu");
      assertEquals("x", prefs.getString("k", null));
      sync.setValue("us");
      assertEquals("us", prefs.getString("k", null));
   }

   @Test
   public void protoMethodsAndGroupAndLengthDelimitedWriting() throws Exception {
      ProtoSettings message = new ProtoSettings();
      // Method 4 returns the default instance, which is also registered in the shared map.
      ProtoSettings defaults = (ProtoSettings)message.dynamicMethod(4);
      assertSame(defaults, ProtoMessage.defaultInstances.get(ProtoSettings.class));
      // Method 2 builds a builder around a new instance, not the default.
      assertNotSame(defaults, ((ProtoBuilder)message.dynamicMethod(2)).instance);
      assertSame(defaults, ((MessageInfo)message.dynamicMethod(3)).defaultInstance);
      assertSame(message.dynamicMethod(5), defaults.dynamicMethod(5));
      // Method 6 returns the byte 1 and method 7 returns null.
      assertEquals((byte)1, message.dynamicMethod(6));
      assertNull(message.dynamicMethod(7));

      // The message's schema writes field 2 as varint 150; the protobuf runtime hands it in.
      MessageSchema schema = (m, writer) -> {
         ((CodedOutput)writer.target).writeTag(2, 0);
         ((CodedOutput)writer.target).writeUInt32(150);
      };
      CodedOutput output = new CodedOutput();
      MultiListener writer = new MultiListener(output);
      // Group field 1 writes start tag 0x0B (1<<3|3), the schema's 0x10 0x96 0x01 (field 2, varint
      // 150), then end tag 0x0C (1<<3|4).
      writer.writeGroup(1, message, schema);
      // Field 3 writes tag 0x1A (3<<3|2), length 3, then the same three schema bytes.
      writer.writeLengthDelimited(3, message, schema);
      assertArrayEquals(new byte[] {0x0B, 0x10, (byte)0x96, 0x01, 0x0C, 0x1A, 0x03, 0x10, (byte)0x96, 0x01}, output.out.toByteArray());
   }

   @Test
   public void splitterGivesAnUnmodifiableListOfThePieces() {
      // The empty piece between two separators is kept.
      List parts = new MultiListener(new StrategyBase(", "), 0).splitToList("a, b, , c");
      assertEquals(Arrays.asList("a", "b", "", "c"), parts);
      // The returned list cannot be changed.
      assertThrows(UnsupportedOperationException.class, () -> parts.add("d"));
   }

   @Test
   public void savedStateMergesTheRestoredBundleWithEachHandle() {
      // The key under which the restored bundle holds the handles' saved state.
      String key = "androidx.lifecycle.internal.SavedStateHandlesProvider";
      StateRegistry registry = new StateRegistry();
      registry.restored = new Bundle();
      Bundle previous = bundle("old", 1);
      previous.putBundle("form", bundle("v", 2));
      registry.restored.putBundle(key, previous);
      StateOwner owner = new StateOwner();
      handle(owner, "form", () -> bundle("v", 3));
      // This handle saves an empty bundle.
      handle(owner, "blank", () -> Bundle.EMPTY);
      SavedStateSaver saver = new SavedStateSaver(registry, owner);
      saver.restoreState();
      registry.restored.putBundle(key, bundle("late", 4));
      // Restoring again before a save keeps the earlier bundle, so "late" is not read.
      saver.restoreState();
      Bundle saved = saver.saveState();
      // Restored keys are kept, the handle's fresh value 3 replaces the restored 2, and the empty
      // handle adds no key.
      assertEquals(1, saved.getInt("old"));
      assertEquals(3, saved.getBundle("form").getInt("v"));
      assertFalse(saved.containsKey("blank"));
      assertFalse(saved.containsKey("late"));
      // After a save the registry is read again.
      saver.restoreState();
      // Read again after the save, the registry now gives "late".
      assertEquals(4, saver.saveState().getInt("late"));
   }

   @Test
   public void launcherRunsItsBlockOnlyOnceStarted() {
      // The block receives the launcher itself as its scope.
      CoroutineLauncher job = new CoroutineLauncher(EmptyCoroutineContext.INSTANCE, (scope, c) -> seen.add(scope));
      assertTrue(seen.isEmpty());
      // Nothing runs until start; the first start runs the block once and completes.
      assertTrue(job.start());
      assertEquals(Collections.singletonList(job), seen);
      assertTrue(job.isCompleted());
      // A second start returns false and does not run the block again.
      assertFalse(job.start());
      assertEquals(1, seen.size());
   }

   @Test
   public void suspendedFramesResumeTheirOwnersWithTheResult() {
      Continuation<Object> caller = new Continuation<Object>() {
         public CoroutineContext getContext() {
            return new CoroutineName("caller");
         }

         public void resumeWith(Object result) {
            seen.add(result);
         }
      };
      List<Continuation<Object>> waiting = new ArrayList<>();
      // Captures its continuation and returns the suspended marker, so the caller is left waiting.
      SuspendTask task = new SuspendTask(continuation -> {
         waiting.add(continuation);
         return IntrinsicsKt.getCOROUTINE_SUSPENDED();
      });
      SuspendFlow flow = new SuspendFlow((arg, continuation) -> {
         seen.add(arg);
         return task.execute(continuation);
      });
      // The suspended marker passes up through the flow to the caller.
      assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), flow.runSuspend("in", caller));
      // Resuming the captured frame with "out" carries it back to the caller's resumeWith.
      waiting.get(0).resumeWith("out");
      assertEquals(Arrays.asList("in", "out"), seen);
   }

   @Test
   public void eventLoopRunsQueuedTasksAndShutsDownWhenNoLongerUsed() {
      // Only shutdown is observed; dispatch does nothing and nothing is ever pending.
      TaskQueueExecutor loop = new TaskQueueExecutor() {
         public void shutdown() {
            seen.add("shutdown");
         }

         public long getPendingTime() {
            return 0;
         }

         public void dispatch(CoroutineContext context, Runnable block) {
         }
      };
      // With no queue yet, there is nothing to run.
      assertFalse(loop.runNextTask());
      loop.taskQueue = new ArrayDeque();
      loop.taskQueue.addLast((QueuedTask)() -> seen.add("task"));
      assertTrue(loop.runNextTask());
      // The one queued task ran and the queue is now empty.
      assertFalse(loop.runNextTask());
      // Internal (unconfined) use alone doesn't make the loop shared, so it isn't shut down.
      loop.incrementActiveCount(true);
      loop.decrementActiveCount(true);
      assertEquals(Collections.singletonList("task"), seen);
      // A non-internal use brings the count back to zero and triggers shutdown.
      loop.incrementActiveCount(false);
      loop.decrementActiveCount(false);
      assertEquals(Arrays.asList("task", "shutdown"), seen);
   }

   private static ScriptValue value(String text) {
      // Text that the log function reads as a string or parses as a number.
      return new ScriptValue() {
         public String asString() {
            return text;
         }

         public double asNumber() {
            return Double.parseDouble(text);
         }
      };
   }

   private static Bundle bundle(String key, int value) {
      Bundle bundle = new Bundle();
      bundle.putInt(key, value);
      return bundle;
   }

   private static void handle(StateOwner owner, String key, BundleProvider provider) {
      // Registers a handle under the key, whose provider supplies the bundle saved for it.
      HandlesHolder.Handle handle = new HandlesHolder.Handle();
      handle.savedStateProvider = provider;
      owner.handles.handleMap.put(key, handle);
   }
}
