package unnamed;

/**
 * A value guarded by its own monitor (state()). SessionCleaner puts back the value it started with
 * and wakes the threads waiting on it.
 */
public class LockHolder {
   public final Object initial;
   public Object value;

   public LockHolder(Object initial) {
      this.initial = initial;
      this.value = initial;
   }

   public LockHolder state() {
      return this;
   }

   public Object snapshot() {
      return initial;
   }

   /** Callers hold the monitor of state(). */
   public void update(Object value, boolean wake) {
      this.value = value;
      if (wake) {
         notifyAll();
      }
   }
}
