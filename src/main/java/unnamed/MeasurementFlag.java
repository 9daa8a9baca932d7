package unnamed;

/** A boolean flag of a flag source: its value is the source's, or the default when the source doesn't set it. */
public final class MeasurementFlag {
   public final boolean value;

   public MeasurementFlag(boolean defaultValue, String stored) {
      this.value = stored == null ? defaultValue : Boolean.parseBoolean(stored);
   }
}
