package unnamed;

/**
 * A speed-test screen action run on its handler: kind 3 starts the requested new test, kind 26
 * clears the download readout as the download phase begins (unless a fast download has already ended).
 */
public class SpeedtestFragmentTask implements Runnable {
   public final SpeedtestFragment fragment;
   public final int kind;

   public SpeedtestFragmentTask(SpeedtestFragment fragment, int kind) {
      this.fragment = fragment;
      this.kind = kind;
   }

   @Override
   public void run() {
      if (kind == 3) {
         fragment.startTest();
      } else if (fragment.state.ordinal() < SpeedtestState.DOWNLOAD_FINISHED.ordinal()) {
         fragment.downloadValueView.setText(SpeedtestFragment.formatSpeed(0));
      }
   }
}
