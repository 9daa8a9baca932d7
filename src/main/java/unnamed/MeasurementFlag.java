package unnamed;

import android.net.Uri;

/** A named boolean flag of a flag source, with the value it has when the source doesn't set it. */
public final class MeasurementFlag {
   public final Uri source;
   public final String name;
   public final boolean defaultValue;

   public MeasurementFlag(Uri source, String name, boolean defaultValue) {
      this.source = source;
      this.name = name;
      this.defaultValue = defaultValue;
   }
}
