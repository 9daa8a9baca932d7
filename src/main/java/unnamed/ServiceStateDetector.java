package unnamed;

/** Detects the telephony service state of one subscription; it is also the job's timing config. */
public class ServiceStateDetector extends TimingConfig {
   public ServiceStateDetector(Subscription subscription, PairedComponents provider) {
   }
}
