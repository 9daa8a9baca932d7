package unnamed;

/** How a session syncs its records. */
public class SyncPolicy {
   public final SyncMode mode;
   public final boolean periodic;

   public SyncPolicy(SyncMode mode, boolean periodic) {
      this.mode = mode;
      this.periodic = periodic;
   }

   /**
    * Kotlin copy with a mask: a set bit keeps src's property. Bit 10 is periodic; the policy's other
    * (timing) properties stay src's.
    */
   public static SyncPolicy copy(SyncPolicy src, long interval, long delay, long window, long timeout, int retries, boolean periodic, int mask) {
      return new SyncPolicy(src.mode, (mask & 1024) != 0 ? src.periodic : periodic);
   }
}
