package unnamed;

import android.net.Uri;

/** The URIs of the flag sources. */
public final class FlagUris {
   public static Uri forPackage(String packageName) {
      return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
   }
}
