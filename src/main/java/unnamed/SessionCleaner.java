/*
 * Cleanup task that wipes stored session state reachable from an app container. run removes the
 * saved last location and resets the session stores. It ends and removes every stored session,
 * then clears the record and typed holders under their own locks. It also rewrites the lock
 * holder's state, unregisters the analytics tracker's broadcast receivers and detaches the network
 * registration, deleting its key and metadata. Finally it posts an event to each registered
 * subscription. rebuildRecords is separate from run and returns a copy of one session state whose
 * records are reloaded from the repository.
 */
package unnamed;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.ExceptionsKt;

public final class SessionCleaner implements CleanupTask {
    public final AppContainer container;

    public SessionCleaner(AppContainer component, int mode) {
        switch (mode) {
            default:
                this.container = component;
                // getClass() serves as a null check: a null component throws NullPointerException
                // in the default branch, while mode 1 skips the check.
                component.getClass();
                break;
            case 1:
                this.container = component;
                break;
        }
    }

    public SessionState rebuildRecords(SessionState state) {
        AppContainer appContainer = this.container;
        appContainer.clock().getClass();
        // The clock is only null-checked; the timestamp comes straight from
        // System.currentTimeMillis.
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList found = new ArrayList();
        for (Object stored : state.records) {
            // Each stored record is looked up again by its key and this session's id; records the
            // repository no longer has are dropped.
            LocationRecord record = appContainer.recordRepository().find(((LocationRecord) stored).key(), state.sessionId);
            if (record != null) {
                found.add(record);
            }
        }
        SessionState rebuilt = SessionState.copy(state, currentTimeMillis, null, null, null, null, found, null, false, null, -66);
        // For event-based sync the original state is validated, and the rebuilt copy is copied
        // again with a sync policy derived from the original one.
        if (state.syncPolicy.mode == SyncMode.EVENT_BASED) {
            state.validate();
            return SessionState.copy(rebuilt, 0L, null, null, null, SyncPolicy.copy(state.syncPolicy, 0L, 0L, 0L, 0L, 0, false, 7167), null, null, false, null, -33);
        }
        return rebuilt;
    }

    @Override
    public void run() {
        LocalStore localStore = this.container.localStore();
        localStore.getClass();
        // Any failure removing the saved location is swallowed so the remaining cleanup still
        // runs.
        try {
            localStore.preferences.remove("key_last_location");
        } catch (Exception unused) {
        }
        SessionStores stores = this.container.sessionStores();
        stores.reset(true);
        // Each session is ended before it is removed from the event sink.
        for (SessionState state : (ArrayList<SessionState>) stores.sessionStore.getAll()) {
            stores.eventSink.endSession(state);
            stores.eventSink.removeSession(state);
        }
        RecordListHolder recordList = stores.recordListHolder;
        // Locking on the list itself matches other code that synchronizes on the same object while
        // reading or writing it.
        synchronized (recordList.items) {
            recordList.items.clear();
        }
        TypedHolder itemHolder = stores.typedHolder;
        synchronized (itemHolder.items) {
            itemHolder.items.clear();
        }
        LockHolder lockHolder = stores.lockHolder;
        synchronized (lockHolder.state()) {
            lockHolder.update(lockHolder.state().snapshot(), true);
        }
        AnalyticsTracker tracker = this.container.analyticsTracker();
        synchronized (tracker.lock) {
            Iterator iterator = tracker.receivers.iterator();
            while (iterator.hasNext()) {
                ReceiverHook receiver = ((ReceiverWrapper) iterator.next()).receiver;
                receiver.getClass();
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; catching it lets the loop continue with the other receivers.
                try {
                    tracker.context.getApplicationContext().unregisterReceiver(receiver);
                } catch (IllegalArgumentException e) {
                    ExceptionsKt.stackTraceToString(e);
                }
            }
        }
        Registration registration = this.container.registration();
        NetworkCallbackRegistrar networkCallbackRegistrar = registration.callbackRegistrar;
        // The registration is unregistered and detached, and then removed from its subscription's
        // listeners and observers when a subscription exists.
        networkCallbackRegistrar.unregister(registration);
        networkCallbackRegistrar.detach(registration);
        Subscription subscription = registration.subscription;
        if (subscription != null) {
            synchronized (subscription.listeners) {
                subscription.listeners.remove(registration);
            }
        }
        Subscription containerSiteForWrite = registration.subscription;
        if (containerSiteForWrite != null) {
            containerSiteForWrite.removeObserver(registration);
        }
        registration.registered = false;
        this.container.keyStore().remove("registration_key");
        this.container.metadataStore().preferences.remove("app_metadata");
        this.container.metadataStore().preferences.remove("sdk_metadata");
        // Every subscription in the registry receives a SubscriptionEvent built with true and that
        // subscription.
        for (Subscription active : (Collection<Subscription>) ((LinkedHashMap) this.container.subscriptionRegistry().subscriptions).values()) {
            active.events.post(new SubscriptionEvent(true, active));
        }
    }
}
