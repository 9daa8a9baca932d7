// Stand-in for androidx.fragment.app.FragmentManager (AndroidX fragment AAR): its lifecycle-callback registry.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;

import unnamed.CallbackDispatcher;
import unnamed.CallbackHolder;

public class FragmentManager {
   public final CallbackDispatcher mLifecycleCallbacksDispatcher = new CallbackDispatcher();

   /** Manages the host's fragments: each fragment view the host creates is told to the registered callbacks. */
   public FragmentManager(android.app.FragmentManager host) {
      host.registerFragmentLifecycleCallbacks(new android.app.FragmentManager.FragmentLifecycleCallbacks() {
         @Override
         public void onFragmentViewCreated(android.app.FragmentManager fm, android.app.Fragment f, View v, Bundle savedInstanceState) {
            for (CallbackHolder holder : mLifecycleCallbacksDispatcher.callbacks) {
               holder.callback.onFragmentViewCreated(FragmentManager.this, (Fragment) f, v, savedInstanceState);
            }
         }
      }, false);
   }

   /**
    * The recursive flag is ignored in this stub, unlike AndroidX, where true also registers the
    * callback with child fragment managers.
    */
   public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks cb, boolean recursive) {
      mLifecycleCallbacksDispatcher.callbacks.add(new CallbackHolder(cb));
   }

   public abstract static class FragmentLifecycleCallbacks {
      public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
      }
   }
}
