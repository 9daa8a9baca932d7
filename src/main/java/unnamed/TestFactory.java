/*
 * Fills the inherited PlayerComponents fields from some of its constructor arguments, so the jobs
 * share one set of components.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import java.util.concurrent.ThreadFactory;

/** The components of the test and player jobs, built once by JobFactory.testFactory(). */
public class TestFactory extends PlayerComponents {
   public TestFactory(Context context, Object systemClock, ResourceHolder videoResources, NetworkSource networkSource, TelephonyManager telephony, DeviceInfo deviceInfo, Object networkClient, ElementExtractor clockCompat, Object connectionRepository, Object connectionState, ThreadFactory threadFactory, LoggingThreadFactory testThreads, AppContext handlerThreads, ResourceHolder resources, ResponseValidator validator, ElementExtractor extractor, ResultDispatcher dispatcher) {
      // Note the crossing: videoResources becomes sourceConfig and resources becomes syncConfig;
      // both are ResourceHolder, so swapping them at a call still compiles.
      this.sourceConfig = videoResources;
      this.syncConfig = resources;
      this.threadFactory = testThreads;
      // The test thread factory serves twice: directly as threadFactory and wrapped in a
      // TypedHolder as threadHelper.
      this.threadHelper = new TypedHolder(testThreads);
      this.playbackConfig = new PlaybackConfig();
      this.appContext = handlerThreads;
      this.validator = validator;
      this.dispatcher = dispatcher;
   }
}
