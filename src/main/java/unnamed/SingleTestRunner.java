package unnamed;

import java.nio.channels.DatagramChannel;

/** One packet in flight: waits for the previous response (or the timeout), then the interval. */
public final class SingleTestRunner extends TestRunner {
   public SingleTestRunner(UdpConfig config, DatagramChannel channel, MultiListener listener, NetworkSettings settings, ResponseValidator validator, boolean strict) {
      super(config, channel, listener, settings, validator, strict);
   }

   @Override
   public void pace(int index) throws InterruptedException {
      if (index > 0) {
         awaitResponse(timeoutMs);
         responses.drainPermits();
         Thread.sleep(config.intervalMs);
      }
   }
}
