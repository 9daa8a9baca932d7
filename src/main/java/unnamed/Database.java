package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** The app's open SQLite database, as the schema check reads it. */
public final class Database {
   public final SQLiteDatabase db;

   public Database(SQLiteDatabase db) {
      this.db = db;
   }
}
