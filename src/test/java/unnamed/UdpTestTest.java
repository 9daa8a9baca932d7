/*
 * Runs UDP tests against a local UdpReflector, which is created fresh before each test and stopped
 * after it, so every run sends to its own loopback host and port. The config helper builds the
 * settings, and udpTest wraps them in a UdpTest whose logger writes under the udp-test tag;
 * events() reads those logged messages back in order. The three tests cover a whole job built by
 * name from the container, a single item run that fills metrics and a summary, and the bad-host
 * and stop paths.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import loopback.UdpReflector;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UdpTestTest {
   private UdpReflector reflector;
   /**
    * Collects whatever the listeners report, in arrival order; a CopyOnWriteArrayList accepts adds
    * from other threads while the test thread reads it.
    */
   private final List<Object> reported = new CopyOnWriteArrayList<>();

   @Before
   public void setUp() throws Exception {
      // A new reflector per test gives each run its own host and port, and tearDown stops it so no
      // socket outlives the test.
      reflector = new UdpReflector();
   }

   @After
   public void tearDown() {
      reflector.stop();
   }

   /**
    * Points the settings at the reflector; only testType and the packet count vary, while
    * intervalMs 20 and payloadSize 40 stay fixed.
    */
   private UdpConfig config(int testType, int packets) {
      UdpConfig config = new UdpConfig();
      config.testType = testType;
      config.packetCount = packets;
      config.defaultHost = reflector.host();
      config.remotePort = reflector.port();
      config.intervalMs = 20;
      config.payloadSize = 40;
      // The item test expects this label back as the summary's host, not the reflector's address.
      config.label = "udp";
      return config;
   }

   private UdpTest udpTest(UdpConfig config, Object step, int kind) {
      UdpTest test = new UdpTest(config, new ResponseValidator(5), new TypedHolder(21, null, null), Executors.defaultThreadFactory(), null, false);
      // An anonymous BasePlayer logging under the udp-test tag; ShadowLog captures what it writes
      // so events() can read it.
      test.logger = new BasePlayer(null, null, null, null, null, null, TimeUnit.MILLISECONDS, "udp-test") {};
      // The step object and kind choose where results go: a TestItemState with kind 1 and a
      // UdpSession with kind 9 below.
      test.multiListener = new MultiListener(step, kind);
      return test;
   }

   private List<String> events() {
      // Only the message texts are kept, in logging order, so whole event sequences can be
      // compared as lists.
      return ShadowLog.getLogsForTag("udp-test").stream().map(log -> log.msg).collect(Collectors.toList());
   }

   @Test
   public void udpJobRunsItsTestToAResultAndEnds() {
      // The job comes from the shared container's factory by type name, and the cast expects
      // UDP_UPLOAD to give a ReceiverJob.
      ReceiverJob job = (ReceiverJob) AppContainer.instance.jobFactory().createJobByName("UDP_UPLOAD", "udp-test");
      job.jobContext = new TaskConfig();
      job.jobContext.setUdp(config(0, 4));
      job.jobContext.getUdp().algorithmId = 1;
      job.resultListener = new JobResultListener() {
         public void onError(String name, String message) { reported.add(message); }
         public void onResult(String name, Object result) { reported.add(result); }
         public void onComplete(String name, Object result) { }
         // onData is expected once per packet, as job name and packet id; onResult adds the final
         // UdpJobResult after them, so with four packets it sits at index 4.
         public void onData(String name, Object result) { reported.add(name + ":" + ((UdpJobResult)result).packet.id); }
      };

      // The assertions read results straight after this call, so the job must have run to its end
      // before execute returns.
      job.execute(1, "task", false);

      // Mode 2 (UDP_UPLOAD) compares each echoed payload with the one sent.
      assertEquals(Arrays.asList("udp-test:0", "udp-test:1", "udp-test:2", "udp-test:3"), reported.subList(0, 4));
      UdpJobResult result = (UdpJobResult) reported.get(4);
      assertTrue(result.complete);
      // One 1 per packet: each echoed payload matched the one sent.
      assertEquals(Arrays.asList(1, 1, 1, 1), result.matches);
      assertEquals(reflector.host(), result.test.hostAddress);
      // -1 marks a packet with no echo, as the item test shows, so every entry here must differ
      // from it.
      for (long at : result.test.receiveTimes) {
         assertNotEquals(-1L, at);
      }
      assertFalse(job.udpTest.getChannel().isOpen());
      // The socket closes before the test stops, and the job's success is logged last.
      assertEquals(Arrays.asList("JOB_START", "START", "SOCKET_CLOSED", "TEST_STOPPED", "STOP", "JOB_SUCCEEDED"), events());
      // The detector thread must be interrupted or already finished, so the job leaves no monitor
      // running.
      assertTrue(job.networkMonitor.getDetectorThread().isInterrupted() || !job.networkMonitor.getDetectorThread().isAlive());
   }

   @Test
   public void itemRunFillsStatesAgesAndSummary() throws Exception {
      UdpConfig config = config(2, 3);
      TestItemState state = new TestItemState();
      state.itemKey = "item";
      // The item expects one packet more than the run sends: that index reports -1.
      state.udpConfigItem = config(2, 4);
      state.udpResponseValidator = new ResponseValidator(5);
      state.token = "token";
      // Each result's ageNanos is recorded, so the list's size counts the results delivered.
      state.listener = (key, result) -> reported.add(((TestItemResult)result).ageNanos);
      UdpTest test = udpTest(config, state, 1);

      test.start();

      assertEquals(3, reported.size());
      // Index 3 has no packet sent for it, so it reads -1 while the three echoed packets read 1.
      assertEquals("[1, 1, 1, -1]", state.metrics.get("RESPONSE_STATES").value);
      assertEquals("[1, 1, 1, -1]", state.metrics.get("PAYLOAD_STATES").value);
      JSONArray ages = new JSONArray(state.metrics.get("RESPONSE_AGES").value);
      for (int i = 0; i < 3; i++) {
         assertTrue(ages.getLong(i) >= 0 && ages.getLong(i) < 2000);
      }
      assertEquals(-1, ages.getLong(3));
      TestSummary summary = state.summary;
      assertEquals("udp", summary.getHost());
      assertEquals("token", summary.getToken());
      assertEquals(Integer.valueOf(3), summary.getSentCount());
      assertEquals(Integer.valueOf(3), summary.getReceivedCount());
      assertEquals(3, summary.getValidResponses());
      // Received over expected: 3 of the item's 4.
      assertEquals("3/4", summary.getPacketCount());
      assertNull(summary.getEndTime());
      assertEquals(Arrays.toString(test.getReceiveTimes()), summary.getReceiveTimes());
      // One of the four slots never got an echo, so not all payloads match, yet any echo at all
      // sets hasAnyResponse.
      assertFalse(summary.getAllPayloadsMatch());
      assertTrue(summary.getHasAnyResponse());
      assertTrue(summary.getAvgLatencyMs() >= 0);
      JSONArray hexes = new JSONArray(summary.getReceivedPayloads());
      for (int i = 0; i < 3; i++) {
         byte[] echo = state.sentByIndex.get(i).echoBytes;
         // Each received payload appears as the first 8 bytes of the echo read as a big-endian
         // long, in 16 uppercase hex digits; the missing fourth reads -1.
         assertEquals(String.format("%016X", java.nio.ByteBuffer.wrap(echo).getLong()), hexes.getString(i));
      }
      assertEquals("-1", hexes.getString(3));
      // The analytics map records the reflector's address against the item's start time.
      assertEquals(state.startTime, (long)state.analytics.addresses.get(reflector.host()));
   }

   @Test
   public void badHostEndsAtOnceAndStopEndsARun() throws Exception {
      // Fifty packets at intervalMs 200 make a run long enough to stop while it is still sending;
      // the last check expects fewer than 50 sent.
      UdpConfig config = config(1, 50);
      config.intervalMs = 200;
      UdpSession session = new UdpSession();
      session.udpConfigItem = config;
      CountDownLatch running = new CountDownLatch(1);
      // The latch opens on the first result, which shows the run has started.
      session.listener = (key, result) -> running.countDown();
      UdpTest test = udpTest(config, session, 9);
      // .invalid is a reserved top-level domain, so resolving this host fails with
      // UnknownHostException.
      test.setHost("host.invalid");

      // With an unresolvable host, start returns at once: no runner, no packets sent, an empty
      // host address and a closed channel.
      test.start();

      assertEquals("", test.getHostAddress());
      assertEquals("", session.result.test.hostAddress);
      assertEquals("host.invalid", session.result.test.host);
      assertNull(test.getTestRunner());
      assertTrue(test.getSentPackets().isEmpty());
      assertTrue(ShadowLog.getLogsForTag("udp-test").get(0).throwable instanceof UnknownHostException);
      // Entry 0 is the logged UnknownHostException, so the event messages are read from index 1.
      assertEquals(Arrays.asList("INVALID_DATAGRAM_CHANNEL", "SOCKET_CLOSED", "STOP"), events().subList(1, 4));
      assertFalse(test.getChannel().isOpen());

      test.setHost(null);
      // Once the host is cleared, start blocks for the whole run, so it runs on its own thread.
      Thread run = new Thread(test::start);
      run.start();
      assertTrue(running.await(5, TimeUnit.SECONDS));
      TestRunner runner = test.getTestRunner();
      // A second start during a run keeps the same runner.
      test.start();
      assertSame(runner, test.getTestRunner());
      // stop closes the channel, cancels the runner and shuts down its executor, which lets the
      // blocked start return within the join.
      test.stop();
      assertFalse(test.getChannel().isOpen());
      assertTrue(runner.cancelled.get());
      assertTrue(runner.executor.isShutdown());
      run.join(5000);
      assertFalse(run.isAlive());
      assertTrue(test.getSentPackets().size() < 50);
   }
}
