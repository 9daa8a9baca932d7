package unnamed;

import android.content.Context;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 14, 15 and 17: one UDP test against the task config's UDP settings, in three modes (1, 2, 0); the mode is the
 * job step's UDP mode (2 compares the sent and echoed payloads).
 */
public class ReceiverJob extends BasePlayer {
   public final TestFactory testFactory;
   public final int mode;
   public volatile UdpTest udpTest;

   public ReceiverJob(Context context, TestFactory testFactory, Scheduler scheduler, ProgressListener progressListener, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, ServiceStateDetector detector, EventLogger eventLogger, String name, int mode) {
      super(progressListener, callbackRegistry, scheduler, networkMonitor, detector, eventLogger, TimeUnit.MILLISECONDS, name);
      this.testFactory = testFactory;
      this.mode = mode;
   }

   /** Runs the UDP test on this thread, then ends the job: failed when no channel could be opened. */
   @Override
   public void start(long taskId, String name, boolean flag) {
      super.start(taskId, name, flag);
      UdpConfig udp = getTaskConfig().udp;
      UdpSession session = new UdpSession();
      session.jobKey = getTaskType();
      session.udpConfigItem = new UdpConfig();
      session.udpConfigItem.mode = mode;
      session.udpConfigItem.algorithmId = udp.algorithmId;
      if (resultListener != null) session.listener = resultListener::onData;
      UdpTest test = new UdpTest(udp, testFactory.validator, testFactory.threadHelper, testFactory.threadFactory, null, false);
      test.logger = this;
      test.multiListener = new MultiListener(session, 9);
      udpTest = test;
      test.start();
      if (test.getHostAddress().isEmpty()) {
         markFailed(taskId);
         if (resultListener != null) resultListener.onError(session.jobKey, getJobDetails() + " INVALID_DATAGRAM_CHANNEL");
      } else {
         markSucceeded(taskId);
         if (resultListener != null) resultListener.onResult(session.jobKey, session.result);
      }
   }

   @Override
   public void stop(long taskId) {
      if (udpTest != null) udpTest.stop();
      super.stop(taskId);
   }
}
