/*
 * Kind 1 runs as a UdpTest's receive thread. It keeps only datagrams carrying the run id and a
 * valid sequence, then stores their arrival times in test.receiveTimes at index sequence ×
 * sampleCount + sample and passes each one to the runner. Foreign datagrams are either kept as
 * records or dropped, depending on runner.strict. Whatever ends the loop, the finally block drains
 * the runner's executor and counts down the test's latch.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Kind 1: the receive loop of a UdpTest (target); it ends when every receive slot is filled, or when no response came
 * within the runner's timeout after the sender finished. Kind 2: SpeedtestFragment's readout, showing targetValue.
 */
public final class ReceiverTask implements Runnable {
   public final int kind;
   public final long startNanos;
   public final Object target;
   public long targetValue;

   public ReceiverTask(int kind, long startNanos, Object target) {
      this.kind = kind;
      this.startNanos = startNanos;
      this.target = target;
   }

   public ReceiverTask(SpeedtestFragment fragment) {
      this(2, 0L, fragment);
   }

   @Override
   public void run() {
      // Any kind other than 1 takes the fragment branch.
      if (kind != 1) {
         ((SpeedtestFragment)target).showSpeed(targetValue);
         return;
      }
      UdpTest test = (UdpTest)target;
      TestRunner runner = test.getTestRunner();
      UdpConfig config = test.getConfig();
      // Number of replies seen so far for each sequence number.
      int[] counts = new int[config.packetCount];
      // 10 packets with 3 samples each need 30 filled slots before the loop ends.
      int slots = config.packetCount * config.sampleCount;
      // 65536 bytes covers the largest payload a UDP datagram can carry, so none is truncated.
      DatagramPacket datagram = new DatagramPacket(new byte[65536], 65536);
      try {
         DatagramSocket socket = test.getChannel().socket();
         // The timeout makes receive return regularly, so the latch and the cancel flag are
         // checked.
         socket.setSoTimeout(runner.timeoutMs);
         for (int filled = 0; filled < slots && !runner.cancelled.get(); ) {
            try {
               socket.receive(datagram);
            } catch (SocketTimeoutException e) {
               // Only the receiver's count is left once the sender is done.
               if (test.getLatch().getCount() < 2) {
                  break;
               }
               continue;
            } catch (IOException e) {
               // A closed channel ends the loop without reporting; other I/O errors are reported
               // and receiving goes on.
               if (!test.getChannel().isOpen()) {
                  break;
               }
               runner.listener.handleError(e);
               continue;
            }
            // Arrival time in nanoseconds since startNanos, on the elapsedRealtime clock.
            long at = SystemClock.elapsedRealtimeNanos() - startNanos;
            byte[] data = Arrays.copyOf(datagram.getData(), datagram.getLength());
            // The sequence is the big-endian int in bytes 4 to 7, or -1 for a datagram shorter
            // than the header.
            int sequence = data.length >= UdpPacket.HEADER ? ByteBuffer.wrap(data).getInt(4) : -1;
            byte[] runId = runner.runId;
            // A datagram counts as ours only if it has at least MIN_SIZE bytes, its first four
            // bytes equal the run id, and its sequence lies in [0, packetCount).
            boolean ours = data.length >= UdpPacket.MIN_SIZE && runId != null && Arrays.equals(Arrays.copyOf(data, 4), runId)
                  && sequence >= 0 && sequence < config.packetCount;
            if (!ours) {
               // Non-strict runs keep foreign datagrams as type-3 records; strict runs drop them.
               if (!runner.strict) {
                  test.getReceivedPackets().add(new PacketRecord(sequence, 3, data));
               }
               continue;
            }
            UdpPacket packet = new UdpPacket(data);
            test.getReceivedPackets().add(new PacketRecord(sequence, 2, packet.payload));
            // With sampleCount 3, the third reply to sequence 4 has sample 2 and fills
            // receiveTimes[14]; a fourth reply is still recorded and passed on but fills no slot.
            int sample = counts[sequence]++;
            if (sample < config.sampleCount) {
               test.receiveTimes[sequence * config.sampleCount + sample] = at;
               filled++;
            }
            // Every valid reply reaches the runner, including replies past sampleCount.
            runner.onResponse(packet);
         }
      } catch (IOException e) {
         runner.listener.handleError(e);
      } finally {
         // No more responses: counts down once the queued listener calls have run (or stop() dropped them).
         runner.executor.shutdown();
         try {
            // The wait lasts at most one timeout; the latch is counted down even if it runs out.
            runner.executor.awaitTermination(runner.timeoutMs, TimeUnit.MILLISECONDS);
         } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared.
            Thread.currentThread().interrupt();
         }
         test.getLatch().countDown();
      }
   }
}
