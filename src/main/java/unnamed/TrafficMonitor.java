package unnamed;

import java.util.concurrent.ThreadFactory;

/** Samples the bytes the app has received, every interval (ms), on TRAFFIC-STATS-THREAD. */
public class TrafficMonitor {
   public final StatsBuffer buffer;
   public final long intervalMs;
   public Thread thread;

   public TrafficMonitor(StatsBuffer buffer, Object listener, ThreadFactory factory, long intervalMs) {
      this.buffer = buffer;
      this.intervalMs = intervalMs > 0 ? intervalMs : 1000;
   }
}
