package unnamed;

/** The session-related stores SessionCleaner wipes. */
public class SessionStores {
   public final ItemList sessionStore;
   public final EventSink eventSink;
   public final RecordListHolder recordListHolder;
   public final TypedHolder typedHolder;
   public final LockHolder lockHolder;

   public SessionStores(ItemList sessionStore, EventSink eventSink, RecordListHolder recordListHolder, TypedHolder typedHolder, LockHolder lockHolder) {
      this.sessionStore = sessionStore;
      this.eventSink = eventSink;
      this.recordListHolder = recordListHolder;
      this.typedHolder = typedHolder;
      this.lockHolder = lockHolder;
   }

   /** SessionCleaner wipes the stores itself; nothing else is kept here to reset. */
   public void reset(boolean cleared) {
   }
}
