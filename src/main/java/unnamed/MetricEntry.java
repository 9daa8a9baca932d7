package unnamed;

/** One metric value with its type, e.g. ("[1, 0]", "CUSTOM"). */
public final class MetricEntry {
   public final String value;
   public final String type;

   public MetricEntry(String value, String type) {
      this.value = value;
      this.type = type;
   }
}
