package unnamed;

/**
 * Two components held together: the live-video checker (typed holder and details fetcher, read
 * as a URL holder) and the internal service-state provider (config holder and telephony info).
 */
public class PairedComponents extends RecordListHolder {
   public PairedComponents(Object first, Object second) {
      this.typedHolder = first;
      this.resolverSettings = second;
   }
}
