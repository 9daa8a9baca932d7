package unnamed;

/** How a session's records are synced: on events, or on a period. */
public enum SyncMode {
   EVENT_BASED, PERIODIC
}
