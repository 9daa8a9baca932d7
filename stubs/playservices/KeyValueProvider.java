// Stand-in for a remote key/value content provider (such as Play services' flag source): serves back the rows inserted into it.
package playservices;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class KeyValueProvider extends ContentProvider {
   private final List<ContentValues> rows = new ArrayList<>();

   @Override
   public boolean onCreate() {
      return true;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      MatrixCursor cursor = new MatrixCursor(projection);
      for (ContentValues row : rows) {
         Object[] values = new Object[projection.length];
         for (int i = 0; i < projection.length; i++) {
            values[i] = row.get(projection[i]);
         }
         cursor.addRow(values);
      }
      return cursor;
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      rows.add(values);
      return uri;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public String getType(Uri uri) {
      return null;
   }
}
