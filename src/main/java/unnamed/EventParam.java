package unnamed;

/** One key/value pair logged with a job event. */
public final class EventParam {
   public final Object value;
   public final String key;

   public EventParam(Object value, String key) {
      this.value = value;
      this.key = key;
   }

   @Override
   public String toString() {
      return key + "=" + value;
   }
}
