package unnamed;

import android.net.Uri;

/** A named boolean flag of a flag source: its value is the source's, or the default when the source doesn't set it. */
public final class MeasurementFlag {
   public final Uri source;
   public final String name;
   public final boolean defaultValue;
   public final boolean value;

   public MeasurementFlag(Uri source, String name, boolean defaultValue, String stored) {
      this.source = source;
      this.name = name;
      this.defaultValue = defaultValue;
      this.value = stored == null ? defaultValue : Boolean.parseBoolean(stored);
   }
}
