package unnamed;

import android.net.Uri;

/** Makes the boolean flags of one flag source, their names prefixed. */
public final class FlagFactory {
   public final Uri uri;
   public final String prefix;

   public FlagFactory(Uri uri, String legacyPrefix, String prefix, boolean skipLegacy, boolean allowDebug) {
      this.uri = uri;
      this.prefix = prefix;
   }

   public MeasurementFlag createFlag(String name, boolean defaultValue) {
      return new MeasurementFlag(uri, prefix + name, defaultValue);
   }
}
