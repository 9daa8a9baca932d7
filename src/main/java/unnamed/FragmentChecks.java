package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentChecks {
   /**
    * True while the fragment is added to an activity, so getString and getContext are safe.
    */
   public static boolean isAttached(Fragment fragment) {
      return fragment.isAdded() && fragment.getActivity() != null;
   }
}
