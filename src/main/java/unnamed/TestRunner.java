package unnamed;

import java.nio.channels.DatagramChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pacing strategy of a UdpTest: SenderTask calls pace() before each packet, ReceiverTask hands each response
 * to onResponse(), whose listener calls run in order on the executor.
 */
public abstract class TestRunner {
   public final UdpConfig config;
   public final MultiListener listener;
   public final boolean strict;
   // How long a response is waited for.
   public final int timeoutMs = 2000;
   public final AtomicBoolean cancelled = new AtomicBoolean();
   public final ExecutorService executor = Executors.newSingleThreadExecutor();
   // One permit per response; pace() waits on it.
   public final Semaphore responses = new Semaphore(0);
   // The 4-byte run id, set by SenderTask; responses must carry it.
   public volatile byte[] runId;

   public TestRunner(UdpConfig config, DatagramChannel channel, MultiListener listener, NetworkSettings settings, ResponseValidator validator, boolean strict) {
      this.config = config;
      this.listener = listener;
      this.strict = strict;
   }

   // Waits until packet index may be sent.
   public abstract void pace(int index) throws InterruptedException;

   public void onResponse(UdpPacket packet) {
      responses.release();
      executor.execute(() -> listener.handlePacket(packet));
   }

   // Wakes a sender still waiting for responses.
   public void finish() {
      responses.release(config.packetCount);
   }

   boolean awaitResponse(long ms) throws InterruptedException {
      return responses.tryAcquire(ms, TimeUnit.MILLISECONDS);
   }
}
