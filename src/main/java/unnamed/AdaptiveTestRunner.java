package unnamed;

import java.nio.channels.DatagramChannel;

/** Sends the next packet as soon as all receive slots of the earlier ones are filled, at the latest after the interval. */
public final class AdaptiveTestRunner extends TestRunner {
   // Responses counted so far, one step per receive slot, up to maxSteps.
   public volatile int currentStep;
   public int maxSteps;

   public AdaptiveTestRunner(UdpConfig config, DatagramChannel channel, MultiListener listener, NetworkSettings settings, ResponseValidator validator, boolean strict) {
      super(config, channel, listener, settings, validator, strict);
   }

   @Override
   public void pace(int index) throws InterruptedException {
      long deadline = System.currentTimeMillis() + config.intervalMs;
      long left;
      while (currentStep < index * config.sampleCount && (left = deadline - System.currentTimeMillis()) > 0) {
         awaitResponse(left);
      }
   }

   @Override
   public void onResponse(UdpPacket packet) {
      if (currentStep < maxSteps) {
         currentStep++;
      }
      super.onResponse(packet);
   }
}
