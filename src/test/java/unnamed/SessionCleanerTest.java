/*
 * Tests the session cleaner: run must clear the stored location, every session store, the
 * analytics tracker's receivers, the network callback, the subscription's listeners and observers,
 * the registration key and the SDK metadata, and then queue an event for the subscription.
 * rebuildRecords must keep only the records that the repository still finds. Both tests use the
 * shared container instance, so state seeded through it is the state the cleaner sees.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionCleanerTest {
   private final AppContainer app = AppContainer.instance;

   @Test
   public void runWipesStoredStateThenNotifiesSubscriptions() {
      app.localStore().preferences.putLong("key_last_location", System.currentTimeMillis());
      SessionStores stores = app.sessionStores();
      // A periodic session with no records; run must empty this store.
      stores.sessionStore.items.add(new SessionState("s", 1, new SyncPolicy(SyncMode.PERIODIC, true), Collections.emptyList()));
      stores.recordListHolder.items.add("record");
      stores.typedHolder.items.add("item");
      stores.lockHolder.value = "busy";
      // A receiver never registered (Android throws for it) comes before one that is.
      ReceiverHook stale = new ReceiverHook(intent -> Unit.INSTANCE), live = new ReceiverHook(intent -> Unit.INSTANCE);
      // Only the live hook is registered with the context.
      app.context().registerReceiver(live, new IntentFilter("test.ACTION"));
      // The stale wrapper comes first, so the cleaner has to get past its unregister failure to
      // reach the live one.
      app.analyticsTracker().receivers.addAll(Arrays.asList(new ReceiverWrapper(stale), new ReceiverWrapper(live)));
      Registration registration = app.registration();
      ConnectivityManager connectivity = app.connectivityManager();
      connectivity.registerNetworkCallback(new NetworkRequest.Builder().build(), registration);
      // Points the registrar at the manager that holds the callback, so it can be unregistered
      // there.
      registration.callbackRegistrar.manager = connectivity;
      Subscription subscription = app.subscriptions().forSubscriptionId(2);
      registration.subscription = subscription;
      // Wired both ways and marked registered, so run has a subscription to detach and notify.
      registration.registered = true;
      subscription.listeners.add(registration);
      subscription.observers.add(registration);
      app.keyStore().putLong("registration_key", 1);
      app.metadataStore().preferences.putLong("sdk_metadata", 1);

      // The second argument is 0; the cleaner runs synchronously on the test thread.
      new SessionCleaner(app, 0).run();

      assertFalse(app.localStore().preferences.preferences.contains("key_last_location"));
      assertTrue(stores.sessionStore.items.isEmpty());
      assertTrue(stores.recordListHolder.items.isEmpty());
      assertTrue(stores.typedHolder.items.isEmpty());
      assertNull(stores.lockHolder.value);
      assertTrue(shadowOf((Application) app.context()).getRegisteredReceivers().isEmpty());
      assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
      // The registration must be taken off both lists and no longer marked registered.
      assertTrue(subscription.listeners.isEmpty() && subscription.observers.isEmpty() && !registration.registered);
      assertFalse(app.prefs().contains("registration_key"));
      assertFalse(app.metadataStore().preferences.preferences.contains("sdk_metadata"));
      // The first queued event names the subscription, which shows it was notified after the wipe.
      assertSame(subscription, subscription.events.queue.get(0).subscription);
   }

   @Test
   public void rebuildRecordsKeepsTheRecordsStillFound() {
      // Two jobs of the CLEAN_RESULTS type; only one is put into the repository.
      Job kept = app.jobFactory().createJobByName("CLEAN_RESULTS", "kept"), gone = app.jobFactory().createJobByName("CLEAN_RESULTS", "gone");
      app.recordRepository().records.put("kept", (LocationRecord) kept);
      SessionState state = new SessionState("s", 5, new SyncPolicy(SyncMode.EVENT_BASED, true), Arrays.asList(kept, gone));
      // The rebuilt state keeps the kept record and drops gone, which the repository does not
      // find.
      SessionState rebuilt = new SessionCleaner(app, 0).rebuildRecords(state);
      assertEquals(Collections.singletonList(kept), rebuilt.records);
      // Its time is refreshed past the old value of 5.
      assertTrue(rebuilt.time > 5);
      // An event-based session's policy is copied, no longer periodic.
      assertFalse(rebuilt.syncPolicy.periodic);
   }
}
