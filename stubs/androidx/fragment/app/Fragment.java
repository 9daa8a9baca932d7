// Stand-in for androidx.fragment.app.Fragment (AndroidX fragment AAR): a fragment over android.app.Fragment.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
   public final FragmentActivity requireActivity() {
      FragmentActivity activity = (FragmentActivity) getActivity();
      if (activity == null) {
         throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
      }
      return activity;
   }
}
