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
   private final List<Object> reported = new CopyOnWriteArrayList<>();

   @Before
   public void setUp() throws Exception {
      reflector = new UdpReflector();
   }

   @After
   public void tearDown() {
      reflector.stop();
   }

   private UdpConfig config(int testType, int packets) {
      UdpConfig config = new UdpConfig();
      config.testType = testType;
      config.packetCount = packets;
      config.defaultHost = reflector.host();
      config.remotePort = reflector.port();
      config.intervalMs = 20;
      config.payloadSize = 40;
      config.label = "udp";
      return config;
   }

   private UdpTest udpTest(UdpConfig config, Object step, int kind) {
      UdpTest test = new UdpTest(config, new ResponseValidator(5), new TypedHolder(21, null, null), Executors.defaultThreadFactory(), null, false);
      test.logger = new BasePlayer(null, null, null, null, null, null, TimeUnit.MILLISECONDS, "udp-test") {};
      test.multiListener = new MultiListener(step, kind);
      return test;
   }

   private List<String> events() {
      return ShadowLog.getLogsForTag("udp-test").stream().map(log -> log.msg).collect(Collectors.toList());
   }

   @Test
   public void sessionRunMatchesPayloadsAndReportsEachPacket() {
      UdpConfig config = config(0, 4);
      config.mode = 2;
      config.algorithmId = 1;
      UdpSession session = new UdpSession();
      session.jobKey = "job";
      session.udpConfigItem = config;
      session.listener = (key, result) -> reported.add(key + ":" + ((UdpJobResult)result).packet.id);
      UdpTest test = udpTest(config, session, 9);

      test.start();

      assertEquals(Arrays.asList("job:0", "job:1", "job:2", "job:3"), reported);
      assertEquals(Arrays.asList(1, 1, 1, 1), session.results);
      UdpJobResult result = session.result;
      assertTrue(result.complete);
      assertEquals(session.results, result.matches);
      assertEquals(reflector.host(), result.test.hostAddress);
      assertEquals(4, result.test.receivedPackets.size());
      for (long at : result.test.receiveTimes) {
         assertNotEquals(-1L, at);
      }
      assertEquals(session.startTime, (long)session.analytics.hosts.get(reflector.host()));
      assertEquals(session.startTime, (long)session.analytics.addresses.get(reflector.host()));
      assertFalse(test.getChannel().isOpen());
      assertEquals(Arrays.asList("START", "SOCKET_CLOSED", "TEST_STOPPED", "STOP"), events());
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
      state.listener = (key, result) -> reported.add(((TestItemResult)result).ageNanos);
      UdpTest test = udpTest(config, state, 1);

      test.start();

      assertEquals(3, reported.size());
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
      assertEquals("3/4", summary.getPacketCount());
      assertNull(summary.getEndTime());
      assertEquals(Arrays.toString(test.getReceiveTimes()), summary.getReceiveTimes());
      assertFalse(summary.getAllPayloadsMatch());
      assertTrue(summary.getHasAnyResponse());
      assertTrue(summary.getAvgLatencyMs() >= 0);
      JSONArray hexes = new JSONArray(summary.getReceivedPayloads());
      for (int i = 0; i < 3; i++) {
         byte[] echo = state.sentByIndex.get(i).echoBytes;
         assertEquals(String.format("%016X", java.nio.ByteBuffer.wrap(echo).getLong()), hexes.getString(i));
      }
      assertEquals("-1", hexes.getString(3));
      assertEquals(state.startTime, (long)state.analytics.addresses.get(reflector.host()));
   }

   @Test
   public void badHostEndsAtOnceAndStopEndsARun() throws Exception {
      UdpConfig config = config(1, 50);
      config.intervalMs = 200;
      UdpSession session = new UdpSession();
      session.udpConfigItem = config;
      CountDownLatch running = new CountDownLatch(1);
      session.listener = (key, result) -> running.countDown();
      UdpTest test = udpTest(config, session, 9);
      test.setHost("host.invalid");

      test.start();

      assertEquals("", test.getHostAddress());
      assertEquals("", session.result.test.hostAddress);
      assertNull(test.getTestRunner());
      assertTrue(test.getSentPackets().isEmpty());
      assertTrue(ShadowLog.getLogsForTag("udp-test").get(0).throwable instanceof UnknownHostException);
      assertEquals(Arrays.asList("INVALID_DATAGRAM_CHANNEL", "SOCKET_CLOSED", "STOP"), events().subList(1, 4));
      assertFalse(test.getChannel().isOpen());

      test.setHost(null);
      Thread run = new Thread(test::start);
      run.start();
      assertTrue(running.await(5, TimeUnit.SECONDS));
      TestRunner runner = test.getTestRunner();
      test.start();
      assertSame(runner, test.getTestRunner());
      test.stop();
      assertFalse(test.getChannel().isOpen());
      assertTrue(runner.cancelled.get());
      assertTrue(runner.executor.isShutdown());
      run.join(5000);
      assertFalse(run.isAlive());
      assertTrue(test.getSentPackets().size() < 50);
   }
}
