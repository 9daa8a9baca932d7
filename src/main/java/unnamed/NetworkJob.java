package unnamed;

/** Job 33: sends network data to the endpoints, signed with the HMAC header. */
public class NetworkJob extends LocationRecord {
   public NetworkJob(Object buildSettings, Object locationRepo, Scheduler scheduler, LocalStore localStore, EndpointsHolder endpoints, EventLogger eventLogger, Object telephony, ResourceHolder resources, Object configHolder, ConfigMapper hmacHeader, WifiSource wifiSource, Object resultDispatcher, ErrorReporter errorReporter, ProgressListener progressListener, String name) {
      super(progressListener, name);
   }
}
