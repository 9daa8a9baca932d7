/*
 * Meant to run on its own thread. It builds and writes each UDP packet in turn, letting the
 * runner's pace decide when. Each send is recorded in the test's send-time array and sent list,
 * and also in the target's per-index map unless the listener's kind is 9. The loop stops early
 * once the runner is cancelled. Because the latch countdown sits in finally, a waiter is released
 * whether sending finished, failed or was interrupted.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/** Sends a UdpTest's packets, paced by its runner, and records their send times; counts the test's latch down once. */
public final class SenderTask implements Runnable {
   public final UdpTest test;
   public final DatagramChannel channel;
   public final byte[] runId;
   public final long startNanos;

   public SenderTask(UdpTest test, DatagramChannel channel, byte[] runId, long startNanos) {
      this.test = test;
      this.channel = channel;
      this.runId = runId;
      this.startNanos = startNanos;
   }

   @Override
   public void run() {
      TestRunner runner = test.getTestRunner();
      UdpConfig config = test.getConfig();
      runner.runId = runId;
      try {
         for (int i = 0; i < config.packetCount && !runner.cancelled.get(); i++) {
            runner.pace(i);
            byte[] data = new byte[Math.max(UdpPacket.MIN_SIZE, config.payloadSize)];
            new Random().nextBytes(data);
            // The header overwrites the start of the random fill: the run id bytes, then the index
            // as 4 bytes, then the wall-clock time in nanoseconds as 8 bytes.
            ByteBuffer.wrap(data).put(runId).putInt(i).putLong(TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis()));
            test.sendTimes[i] = SystemClock.elapsedRealtimeNanos() - startNanos;
            channel.write(ByteBuffer.wrap(data));
            UdpPacket packet = new UdpPacket(data);
            test.getSentPackets().add(new PacketRecord(i, 1, packet.payload));
            MultiListener step = test.multiListener;
            if (step.kind != 9) {
               ((TestItemState)step.target).sentByIndex.put(i, packet);
            }
         }
      } catch (IOException e) {
         // An IOException is passed to the listener only while the run is not cancelled.
         if (!runner.cancelled.get()) {
            runner.listener.handleError(e);
         }
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      } finally {
         test.getLatch().countDown();
      }
   }
}
