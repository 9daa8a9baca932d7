/*
 * Exercises assorted UI helpers under Robolectric, each inside a real Activity from activityWith,
 * which sets the given view as content at 100 by 40 pixels and then drains the main looper. The
 * tests cover menu popups that change type with screen width, animator listeners that set view
 * properties, frame-metric histograms, moving a fragment's view into a container, accessibility
 * actions, and MultiActionRunnable, whose first constructor argument picks its action. Main-looper
 * work runs only when a test calls idle or idleFor, so each assertion on posted work follows such
 * a call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import io.sentry.NoOpLogger;
import io.sentry.android.core.BuildInfoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.FrameMetricsBuilder;

@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {
   private final Context app = RuntimeEnvironment.getApplication();

   /**
    * A minimal page whose view is a plain TextView, giving the fragment test a concrete view to
    * move.
    */
   public static class PageFragment extends Fragment {
      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         return new TextView(getActivity());
      }
   }

   private static Activity activityWith(View content) {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      // Fixed 100 by 40 layout params give every content view a known size for the geometry
      // checks.
      activity.setContentView(content, new ViewGroup.LayoutParams(100, 40));
      idle();
      return activity;
   }

   private static void idle() {
      // Runs every task queued on the paused main looper, including layout passes and posted
      // callbacks.
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void popupMenuIsStandardOnNarrowScreensAndCascadingOnWideOnes() {
      MenuBuilder menu = new MenuBuilder();
      menu.items.add("Share");
      int[] dismissed = {0};
      View anchor = new View(app);
      Activity activity = activityWith(anchor);
      MenuPopupHelper helper = new MenuPopupHelper(activity, menu, anchor, false, 0, 0);
      helper.dismissListener = () -> dismissed[0]++;
      // On the default narrow screen the helper shows a StandardMenuPopup at offset (30, 20).
      helper.show(30, 20, true, true);
      MenuPopup popup = helper.popup;
      assertTrue(popup instanceof StandardMenuPopup);
      assertTrue(helper.isShowing());
      assertEquals(30, popup.horizontalOffset);
      // The epicenter is a 48-pixel square centred on (30, 20): 30 ± 24 gives 6 and 54, and 20 ±
      // 24 gives -4 and 44.
      assertEquals(new Rect(6, -4, 54, 44), popup.epicenterBounds);
      helper.dismiss();
      assertFalse(popup.window.isShowing());
      // Dismissing through the helper clears its popup and calls the dismiss listener once.
      assertNull(helper.popup);
      assertEquals(1, dismissed[0]);

      // 800dp passes the 720dp cascading width; END counts x from the anchor's right edge.
      RuntimeEnvironment.setQualifiers("w1280dp-h800dp");
      anchor = new View(app);
      activity = activityWith(anchor);
      helper = new MenuPopupHelper(activity, menu, anchor, false, 0, 0);
      helper.dismissListener = () -> dismissed[0]++;
      helper.gravity = Gravity.END;
      helper.show(30, 20, true, false);
      popup = helper.popup;
      assertTrue(popup instanceof CascadingMenuPopup);
      assertTrue(popup.window.isShowing());
      // With END gravity the offset becomes 30 - 100 = -70, using the anchor's 100-pixel width
      // from activityWith.
      assertEquals(-70, popup.horizontalOffset);
      // Dismissing the window itself still reaches the helper, clearing its popup and counting a
      // second dismissal.
      popup.window.dismiss();
      assertNull(helper.popup);
      assertEquals(2, dismissed[0]);
   }

   @Test
   public void animatorUpdatesSetAlphaScaleOrTranslationByMode() {
      AnimatedViewHolder owner = new AnimatedViewHolder();
      owner.view = new View(app);
      activityWith(owner.view);
      ValueAnimator fade = ValueAnimator.ofFloat(1f, 0.25f);
      // With the byte argument, mode 0 sets alpha and mode 1 sets scale, so the view ends at alpha
      // 0.25 and scaleX 2.
      fade.addUpdateListener(new AnimatorUpdateHandler(owner, 0, (byte) 0));
      ValueAnimator grow = ValueAnimator.ofFloat(1f, 2f);
      grow.addUpdateListener(new AnimatorUpdateHandler(owner, 1, (byte) 0));
      // The two-argument form always translates, whatever its mode.
      ValueAnimator slide = ValueAnimator.ofInt(0, 40);
      slide.addUpdateListener(new AnimatorUpdateHandler(owner, 0));
      fade.start();
      grow.start();
      slide.start();
      // One second of looper time carries all three animators, at their default length, past their
      // end, so each property holds its final value.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      assertEquals(0.25f, owner.view.getAlpha(), 0f);
      assertEquals(2f, owner.view.getScaleX(), 0f);
      // The int animator's final 40 lands as translationY 40.
      assertEquals(40f, owner.view.getTranslationY(), 0f);
   }

   @Test
   public void frameMetricsFillTheSlotsOfEnabledBits() throws Exception {
      Activity activity = activityWith(new View(app));
      FrameMetricsRecorder recorder = new FrameMetricsRecorder();
      // 0x1FF enables bits 0 to 8; clearing bit 1 (value 2) disables slot 1, whose array is left
      // null below.
      recorder.metricMask = 0x1FF & ~2;
      for (int slot = 0; slot < 9; slot++) {
         if (slot != 1) {
            recorder.metricArrays[slot] = new SparseIntArray();
         }
      }
      Window window = activity.getWindow();
      // The listener is called through a main-looper handler, so nothing is recorded until idle
      // runs.
      window.addOnFrameMetricsAvailableListener(new FrameMetricsListener(recorder), new Handler(Looper.getMainLooper()));
      // Metric m lasts m + 0.6 ms, which rounds to m + 1.
      FrameMetricsBuilder frame = new FrameMetricsBuilder();
      for (int metric = 0; metric < 9; metric++) {
         frame.setMetric(metric, metric * 1_000_000L + 600_000L);
      }
      shadowOf(window).reportOnFrameMetricsAvailable(frame.build(), 0);
      idle();
      // Slot 1's bit is off, so nothing creates or fills an array for it.
      assertNull(recorder.metricArrays[1]);
      // The builder makes TOTAL_DURATION (8) the sum of the others, 32.8 ms.
      int[] msOfSlot = {33, 0, 4, 5, 6, 7, 8, 1, 3};
      for (int slot = 0; slot < 9; slot++) {
         if (slot != 1) {
            assertEquals("slot " + slot, 1, recorder.metricArrays[slot].get(msOfSlot[slot]));
         }
      }
   }

   @Test
   public void fragmentViewMovesIntoItsContainerOnce() {
      FrameLayout container = new FrameLayout(app);
      Activity activity = activityWith(container);
      // Wraps the activity's platform fragment manager so the AndroidX-style callbacks hear about
      // platform fragment views.
      FragmentManager fragmentManager = new FragmentManager(activity.getFragmentManager());
      PageFragment page = new PageFragment();
      fragmentManager.registerFragmentLifecycleCallbacks(
            new FragmentDetachCallback(new FragmentStateAdapter(), page, container), false);
      // Another fragment's view is ignored: the container stays empty and the callback stays
      // registered.
      activity.getFragmentManager().beginTransaction().add(new PageFragment(), "f0").commitNow();
      assertEquals(0, container.getChildCount());
      assertEquals(1, fragmentManager.mLifecycleCallbacksDispatcher.callbacks.size());
      activity.getFragmentManager().beginTransaction().add(page, "f1").commitNow();
      assertEquals(1, container.getChildCount());
      assertSame(page.getView(), container.getChildAt(0));
      // Once page's view is in the container, the callback has unregistered itself, leaving the
      // dispatcher empty.
      assertTrue(fragmentManager.mLifecycleCallbacksDispatcher.callbacks.isEmpty());
   }

   @Test
   public void accessibilityActionsDismissASwipedViewAndPageBack() {
      FrameLayout root = new FrameLayout(app);
      View card = new View(app);
      root.addView(card, new FrameLayout.LayoutParams(100, 40));
      ViewPager2 pager = new ViewPager2(app);
      root.addView(pager);
      activityWith(root);
      SwipeDismissBehavior behavior = new SwipeDismissBehavior();
      List<View> dismissed = new ArrayList<>();
      behavior.listener = dismissed::add;
      // Kind 2 performs the dismiss action: the card slides right by its 100-pixel width, fades to
      // alpha 0 and is handed to the listener.
      assertTrue(new MultiListener(behavior, 2).perform(card));
      assertEquals(100, card.getLeft());
      assertEquals(0f, card.getAlpha(), 0f);
      assertEquals(Arrays.asList(card), dismissed);
      // End to start, left to right: the view moves left.
      behavior.swipeDirection = 1;
      new MultiListener(behavior, 2).perform(card);
      // From left 100 it moves back by its width, ending at 0.
      assertEquals(0, card.getLeft());

      pager.setCurrentItem(2, false);
      // Kind 1 on the pager pages back one item, from 2 to 1.
      assertTrue(new MultiListener(new PagerAccessibility(pager), 1).perform(pager));
      assertEquals(1, pager.getCurrentItem());
   }

   @Test
   public void deferredActionsReleaseScheduleHookAndDraw() throws Exception {
      // Kind 0: two releases share one executor, shut down after the last.
      List<AudioTrackConfig> released = new ArrayList<>();
      DeviceInfoProvider listener = new DeviceInfoProvider(null) {
         @Override
         public void onAudioTrackReleased(AudioTrackConfig config) {
            released.add(config);
         }
      };
      AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM);
      AudioTrackConfig config = new AudioTrackConfig();
      Handler mainHandler = new Handler(Looper.getMainLooper());
      ExecutorService executor;
      // Holding the lock across both calls lets the test read the executor before the first
      // release can finish and clear it, so both releases must share it.
      synchronized (AudioOutput.releaseExecutorLock) {
         AudioOutput.releaseAsync(track, listener, mainHandler, config);
         executor = AudioOutput.releaseExecutor;
         AudioOutput.releaseAsync(track, listener, mainHandler, config);
         assertSame(executor, AudioOutput.releaseExecutor);
      }
      // After the last release the executor shuts down, and the static field and pending count
      // return to null and 0.
      assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
      assertNull(AudioOutput.releaseExecutor);
      assertEquals(0, AudioOutput.pendingReleaseCount);
      assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
      // Release callbacks are posted to the main handler, so none arrive until idle, and then both
      // configs arrive in order.
      assertTrue(released.isEmpty());
      idle();
      assertEquals(Arrays.asList(config, config), released);

      // Kind 1: a registered backend's event is queued; an unknown backend is reported.
      TransportEventScheduler scheduler = new TransportEventScheduler();
      scheduler.backendRegistry.backends.put("cct", new StandardBackend());
      EventTarget target = new EventTarget();
      target.backendName = "cct";
      PendingEvent event = new PendingEvent();
      List<Exception> outcomes = new ArrayList<>();
      // A registered backend queues the event and hands the callback null.
      new MultiActionRunnable(1, scheduler, target, (ScheduleCallback) outcomes::add, event).run();
      assertSame(event, scheduler.queued.get(0).event);
      target.backendName = "none";
      // An unknown backend queues nothing and hands the callback an IllegalArgumentException.
      new MultiActionRunnable(1, scheduler, target, (ScheduleCallback) outcomes::add, event).run();
      assertEquals(1, scheduler.queued.size());
      assertNull(outcomes.get(0));
      assertTrue(outcomes.get(1) instanceof IllegalArgumentException);

      // Kind 3: the activity gets its window callback back, and the runnable runs after the next draw.
      View view = new View(app);
      view.setBackgroundColor(Color.RED);
      Activity activity = activityWith(view);
      Window window = activity.getWindow();
      // Clearing the callback first shows that kind 3 is what puts the activity back.
      window.setCallback(null);
      int[] draws = {0};
      new MultiActionRunnable(3, window, activity, (Runnable) () -> draws[0]++, new BuildInfoProvider()).run();
      assertSame(activity, window.getCallback());
      // A draw dispatched on the decor view releases the one-shot runnable, which then runs when
      // the looper idles.
      window.peekDecorView().getViewTreeObserver().dispatchOnDraw();
      idle();
      assertEquals(1, draws[0]);

      // Last kind: the view is drawn, and the latch is counted down even when drawing fails.
      Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
      CountDownLatch latch = new CountDownLatch(2);
      // Kind 4 draws the red view onto the 100 by 40 bitmap, so its centre pixel is red.
      new MultiActionRunnable(4, view, new Canvas(bitmap), NoOpLogger.getInstance(), latch).run();
      assertEquals(Color.RED, bitmap.getPixel(50, 20));
      // A null canvas makes drawing fail, yet the latch still counts down, so two runs bring it to
      // 0.
      new MultiActionRunnable(4, view, null, NoOpLogger.getInstance(), latch).run();
      assertEquals(0, latch.getCount());
   }
}
