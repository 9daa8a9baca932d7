// Stand-in for androidx.fragment.app.FragmentManager (AndroidX fragment AAR): its lifecycle-callback registry.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;

import unnamed.CallbackDispatcher;

public class FragmentManager {
   public final CallbackDispatcher mLifecycleCallbacksDispatcher = new CallbackDispatcher();

   public abstract static class FragmentLifecycleCallbacks {
      public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
      }
   }
}
