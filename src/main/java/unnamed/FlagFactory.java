package unnamed;

import android.net.Uri;

import java.util.Map;

/** Makes the boolean flags of one flag source, their names prefixed; the source's key/value rows are read once, through the app's content resolver. */
public final class FlagFactory {
   public final String prefix;
   public final Map values;

   public FlagFactory(Uri uri, String legacyPrefix, String prefix, boolean skipLegacy, boolean allowDebug) {
      this.prefix = prefix;
      this.values = (Map)new MultiListener(new ContentQuery(AppContainer.instance.context().getContentResolver(), uri), 0).queryAsMap();
   }

   public MeasurementFlag createFlag(String name, boolean defaultValue) {
      return new MeasurementFlag(defaultValue, (String)values.get(prefix + name));
   }
}
