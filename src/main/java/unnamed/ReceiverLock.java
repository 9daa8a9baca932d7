package unnamed;

/** Monitor guarding AnalyticsTracker's receiver list. */
public final class ReceiverLock {
}
