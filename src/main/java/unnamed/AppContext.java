package unnamed;

import android.os.HandlerThread;

/**
 * Two app collaborators under one name, in several roles: the owning container and the app
 * component (fetcher, network monitor), a content resolver and device info (device settings), ...
 */
public class AppContext {
   public final Object owner;
   public final Object component;
   public volatile boolean active;

   public AppContext(Object owner, Object component) {
      this.owner = owner;
      this.component = component;
   }

   public boolean isActive() {
      return active;
   }

   // The config upload's names for owner and isActive().
   public AppContainer getContainer() {
      return (AppContainer) owner;
   }

   public boolean isReady() {
      return active;
   }

   /** As the player's thread provider: a new, unstarted handler thread. */
   public HandlerThread createHandlerThread(String name) {
      return new HandlerThread(name);
   }
}
