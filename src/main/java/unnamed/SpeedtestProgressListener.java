package unnamed;

import android.app.Activity;

/**
 * The speed-test engine's listener for one test on the fragment: posts each state change, with what
 * was measured so far, to the UI thread, where MultiActionRunnable kind 2 shows it.
 */
public final class SpeedtestProgressListener {
   public final SpeedtestFragment fragment;

   public SpeedtestProgressListener(SpeedtestFragment fragment) {
      this.fragment = fragment;
   }

   public void onStateChanged(SpeedtestState state, SpeedtestMeasurement measurement) {
      // A fragment that has left its activity shows nothing more.
      Activity activity = fragment.getActivity();
      if (activity != null) {
         fragment.handler.post(new MultiActionRunnable(2, this, measurement, activity, state));
      }
   }
}
