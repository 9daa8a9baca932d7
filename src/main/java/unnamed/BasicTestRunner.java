/*
 * Paces a test run by sleeping config.intervalMs before every packet except the first, so sends
 * follow a fixed schedule whatever the responses.
 */
package unnamed;

import java.nio.channels.DatagramChannel;

/** Sends the packets at a fixed interval, whatever comes back. */
public final class BasicTestRunner extends TestRunner {
   public BasicTestRunner(UdpConfig config, DatagramChannel channel, MultiListener listener, NetworkSettings settings, ResponseValidator validator, boolean strict) {
      super(config, channel, listener, settings, validator, strict);
   }

   @Override
   public void pace(int index) throws InterruptedException {
      // Index 0 goes out at once; with intervalMs 100, each later packet waits another 100 ms.
      if (index > 0) {
         Thread.sleep(config.intervalMs);
      }
   }
}
