package unnamed;

/** Builds the network-registration JSON from its collectors. */
public class NetworkRegistrationJson {
   public AnalyticsTracker collectors;
}
