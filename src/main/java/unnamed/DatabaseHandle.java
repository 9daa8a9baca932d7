package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

/** An app database file over android.database.sqlite; the subclass creates its tables. */
public abstract class DatabaseHandle extends SQLiteOpenHelper {

   public DatabaseHandle(Context context, String name, int version) {
      super(context, name, null, version);
   }

   /** Opens (and on first use creates) the database. */
   public void ensureReady() {
      getWritableDatabase();
   }

   public Cursor query(BoundQuery query) {
      return getWritableDatabase().rawQuery(query.sql, query.args);
   }
}
