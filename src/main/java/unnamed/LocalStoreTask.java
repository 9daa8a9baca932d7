package unnamed;

/** Housekeeping on the local store, run on its executor; kind 1 (at start-up) drops a last fix that is no longer recent. */
public class LocalStoreTask implements Runnable {
   private final LocalStore store;
   private final int kind;

   public LocalStoreTask(LocalStore store, int kind) {
      this.store = store;
      this.kind = kind;
   }

   @Override
   public void run() {
      if (kind == 1 && !store.locationHolder.hasRecentLocation(null, null)) store.preferences.remove(LocationHolder.KEY);
   }
}
