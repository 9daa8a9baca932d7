package unnamed;

import android.database.Cursor;

/** Cursor column lookups. */
public final class CursorHelper {

   /** Throws IllegalArgumentException when the cursor has no such column. */
   public static int getColumnIndex(Cursor cursor, String name) {
      return cursor.getColumnIndexOrThrow(name);
   }
}
