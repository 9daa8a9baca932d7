package unnamed;

import meteor.test.and.grade.internet.connection.speed.R;

/**
 * Shows on the speed-test screen that its result was saved.
 */
public final class SaveResultCallback {
   public final SpeedtestFragment fragment;

   public SaveResultCallback(SpeedtestFragment fragment) {
      this.fragment = fragment;
   }

   public void onSaved(long id) {
      if (FragmentChecks.isAttached(fragment)) {
         fragment.setStatus(fragment.getString(R.string.result_saved));
      }
   }
}
