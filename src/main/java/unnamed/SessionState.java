package unnamed;

import java.util.List;

/** One stored session: its id, when it was stamped, its sync policy and its location records. */
public class SessionState {
   public final String sessionId;
   public final long time;
   public final SyncPolicy syncPolicy;
   public final List records;

   public SessionState(String sessionId, long time, SyncPolicy syncPolicy, List records) {
      this.sessionId = sessionId;
      this.time = time;
      this.syncPolicy = syncPolicy;
      this.records = records;
   }

   public boolean validate() {
      return sessionId != null && syncPolicy != null && records != null;
   }

   /**
    * Kotlin copy with a mask: a set bit keeps src's property. Bit 0 is time, 5 the policy, 6 the
    * records; the parameters between them stand for properties kept from src.
    */
   public static SessionState copy(SessionState src, long time, Object a, Object b, Object c, SyncPolicy syncPolicy, List records, Object d, boolean e, Object f, int mask) {
      return new SessionState(src.sessionId, (mask & 1) != 0 ? src.time : time,
            (mask & 32) != 0 ? src.syncPolicy : syncPolicy, (mask & 64) != 0 ? src.records : records);
   }
}
