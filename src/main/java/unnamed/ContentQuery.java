package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

/** A content provider table of name/value rows, such as a Settings table, that MultiListener reads into a map. */
public final class ContentQuery {
   public static final String[] PROJECTION = {"name", "value"};
   public final ContentResolver resolver;
   public final Uri uri;

   public ContentQuery(ContentResolver resolver, Uri uri) {
      this.resolver = resolver;
      this.uri = uri;
   }
}
