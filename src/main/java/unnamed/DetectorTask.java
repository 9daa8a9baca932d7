package unnamed;

/** The network monitor's detector loop (kind 8): polls the network state until interrupted. */
public class DetectorTask implements Runnable {
   public static final long POLL_MS = 1000;
   public final NetworkMonitor monitor;

   public DetectorTask(NetworkMonitor monitor, int kind) {
      this.monitor = monitor;
   }

   @Override
   public void run() {
      try {
         while (!Thread.currentThread().isInterrupted()) {
            monitor.setInitialNetworkInfo(monitor.updateNetworkState(monitor.getInitialNetworkInfo()));
            Thread.sleep(POLL_MS);
         }
      } catch (InterruptedException e) {
         // stop() interrupts the thread; the loop ends.
      }
   }
}
