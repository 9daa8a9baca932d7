/*
 * Wraps one FragmentLifecycleCallbacks so it can be stored in a CallbackDispatcher's list of
 * registered callbacks.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * One registered fragment lifecycle callback.
 */
public final class CallbackHolder {
   public final FragmentManager.FragmentLifecycleCallbacks callback;

   public CallbackHolder(FragmentManager.FragmentLifecycleCallbacks callback) {
      this.callback = callback;
   }
}
