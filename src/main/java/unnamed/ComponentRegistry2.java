package unnamed;

/** The session-related stores SessionCleaner wipes. */
public class ComponentRegistry2 {
   public final Object sessionStore;
   public final Object eventSink;
   public final Object recordListHolder;
   public final Object typedHolder;
   public final Object lockHolder;
   public boolean cleared;

   public ComponentRegistry2(Object sessionStore, Object eventSink, Object recordListHolder, Object typedHolder, Object lockHolder) {
      this.sessionStore = sessionStore;
      this.eventSink = eventSink;
      this.recordListHolder = recordListHolder;
      this.typedHolder = typedHolder;
      this.lockHolder = lockHolder;
   }

   /** Marks the stores as being wiped (true) or in use again (false). */
   public void reset(boolean cleared) {
      this.cleared = cleared;
   }
}
