package unnamed;

/** The session-related stores SessionCleaner wipes. */
public class ComponentRegistry2 {
   public final Object sessionStore;
   public final Object eventSink;
   public final Object recordListHolder;
   public final Object typedHolder;
   public final Object lockHolder;

   public ComponentRegistry2(Object sessionStore, Object eventSink, Object recordListHolder, Object typedHolder, Object lockHolder) {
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
