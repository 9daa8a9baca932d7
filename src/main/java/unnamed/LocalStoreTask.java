package unnamed;

/** Start-up housekeeping on the local store, run on its executor: drops a last fix that is no longer recent. */
public class LocalStoreTask implements Runnable {
   private final LocalStore store;

   public LocalStoreTask(LocalStore store, int kind) {
      this.store = store;
   }

   @Override
   public void run() {
      if (!store.locationHolder.hasRecentLocation(null, null)) store.preferences.remove(LocationHolder.KEY);
   }
}
