/*
 * Tests the network monitor that the app container builds for the player service, in both of its
 * modes, through one listener that turns each callback into a string on a shared blocking queue.
 * In detector-thread mode, a Wi-Fi switch made on the shadow connectivity manager must produce one
 * state event, and stop must end the detector thread. In debug mode, start must queue a detection
 * event and register two network callbacks. The test fires those callbacks by hand, and stop must
 * unregister both and leave no detector thread. Each test builds its own monitor, so the queue
 * only holds that test's events.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The network monitor a player job gets from the container, in its detector-thread and its callback mode. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
   /**
    * Filled by the listener, which may run on the detector thread, so a thread-safe queue lets a
    * test wait with a timeout instead of sleeping.
    */
   private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
   /**
    * Robolectric's connectivity manager; changes made to its shadow are what the monitor observes.
    */
   private final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

   @Test
   public void detectorThreadReportsACategoryChangeUntilStopped() throws Exception {
      NetworkMonitor monitor = monitor();
      monitor.start();
      // Kept before stop so the thread can still be joined and checked after the monitor lets go
      // of it.
      Thread detector = monitor.getDetectorThread();
      switchToWifi();
      // Waits up to five seconds because the detector notices the change on its own thread; 1/0
      // mirrors TYPE_WIFI (1) and subtype 0 from switchToWifi.
      assertEquals("state 1/0", events.poll(5, SECONDS));
      monitor.stop();
      // Bounded join: a thread that ignores stop makes the next assertion fail instead of hanging
      // the test.
      detector.join(5000);
      assertFalse(detector.isAlive());
      // Non-blocking poll that proves no further event was queued after the single change.
      assertNull(events.poll());
   }

   @Test
   public void debugModeReportsDetectionThenCallbackChanges() throws Exception {
      NetworkMonitor monitor = monitor();
      ((AppComponent) monitor.getAppContext().component).settings.appSettings.debugEnabled = true;
      // The debug flag was set on the container's settings above, before start, and that is what
      // puts the monitor in callback mode.
      monitor.start();
      // Non-blocking poll, so the detection event must already be queued when start returns,
      // reported before any switch was made.
      assertEquals("NETWORK_DETECTED 0/2 METHODOLOGY_CALLBACK", events.poll());
      assertEquals(2, shadowOf(connectivity).getNetworkCallbacks().size());
      switchToWifi();
      // The shadow does not call the registered callbacks itself, so each one is given the
      // now-active network by hand.
      Network network = connectivity.getActiveNetwork();
      for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
         callback.onAvailable(network);
      }
      // The first callback sees the change; the second finds the state already updated.
      assertEquals("state 1/0", events.poll());
      // Two callbacks fired but only one state event arrived.
      assertNull(events.poll());
      monitor.stop();
      // Stop must unregister both callbacks from the connectivity manager.
      assertEquals(0, shadowOf(connectivity).getNetworkCallbacks().size());
      assertNull(monitor.getDetectorThread());
   }

   /**
    * Makes a connected, available Wi-Fi network with subtype 0 the active one.
    */
   private void switchToWifi() {
      shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
   }

   private NetworkMonitor monitor() {
      // Built through the container's player service so the test gets the same wiring as the app.
      NetworkMonitor monitor = new AppContainer(RuntimeEnvironment.getApplication()).playerService().networkMonitor();
      // State changes become "state category/subtype" and detections also carry the event name and
      // source; generic events are dropped so they cannot disturb the queue checks.
      monitor.setListener(new NetworkListener() {
         @Override
         public void onNetworkState(NetworkState state) {
            events.add("state " + state.category + "/" + state.subtype);
         }

         @Override
         public void onEvent(int networkId, String event, String source) {
         }

         @Override
         public void onNetworkDetected(String event, NetworkState state, String source) {
            events.add(event + " " + state.category + "/" + state.subtype + " " + source);
         }
      });
      return monitor;
   }
}
