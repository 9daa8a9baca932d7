/*
 * Adds this app's received-byte count to the monitor's buffer, then sleeps the monitor's interval,
 * and repeats until the thread is interrupted.
 */
package unnamed;

import android.net.TrafficStats;
import android.os.Process;

/** The traffic monitor's sampling loop (kind 6), until interrupted. */
public class TrafficTask implements Runnable {
   public final TrafficMonitor monitor;

   public TrafficTask(TrafficMonitor monitor, int kind) {
      this.monitor = monitor;
   }

   @Override
   public void run() {
      try {
         while (!Thread.currentThread().isInterrupted()) {
            // getUidRxBytes gives a running total, or TrafficStats.UNSUPPORTED (-1) where the
            // device can't report it.
            monitor.buffer.add(TrafficStats.getUidRxBytes(Process.myUid()));
            Thread.sleep(monitor.intervalMs);
         }
      } catch (InterruptedException e) {
         // release() interrupts the thread.
      }
   }
}
