package unnamed;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** A table's columns, foreign keys and indices, as the app expects them or as read() finds them in the database. */
public final class TableSchema {
   public final String name;
   public final Map<String, ColumnSchema> columns;
   public final Set<String> foreignKeys;
   public final Set<String> indices;

   public TableSchema(String name, Map<String, ColumnSchema> columns, Set foreignKeys, Set indices) {
      this.name = name;
      this.columns = columns;
      this.foreignKeys = foreignKeys;
      this.indices = indices;
   }

   public static TableSchema read(Database database, String table) {
      Map<String, ColumnSchema> columns = new HashMap<>();
      // PRAGMA statements, not the pragma_*() table functions that SQLite has only since 3.16. The name is the schema's own.
      try (Cursor c = database.db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
         while (c.moveToNext()) {
            // cid, name, type, notnull, dflt_value, pk
            columns.put(c.getString(1), new ColumnSchema(c.getString(1), c.getInt(5), 2, c.getString(2), c.getInt(3) != 0, c.getString(4)));
         }
      }
      Set<String> foreignKeys = new HashSet<>();
      try (Cursor c = database.db.rawQuery("PRAGMA foreign_key_list(`" + table + "`)", null)) {
         while (c.moveToNext()) {
            // id, seq, table, from, to, ...
            foreignKeys.add(c.getString(3) + " -> " + c.getString(2) + "(" + c.getString(4) + ")");
         }
      }
      // Only indices made by CREATE INDEX; SQLite's own (primary key, unique) are left out. An SQLite before 3.8.9 lists
      // no origin: its own indices are the sqlite_autoindex_ ones.
      Set<String> indices = new HashSet<>();
      try (Cursor c = database.db.rawQuery("PRAGMA index_list(`" + table + "`)", null)) {
         int origin = c.getColumnIndex("origin");
         while (c.moveToNext()) {
            String index = c.getString(1);
            if (origin >= 0 ? "c".equals(c.getString(origin)) : !index.startsWith("sqlite_autoindex_")) indices.add(index);
         }
      }
      return new TableSchema(table, columns, foreignKeys, indices);
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof TableSchema)) return false;
      TableSchema t = (TableSchema)o;
      return name.equals(t.name) && columns.equals(t.columns) && foreignKeys.equals(t.foreignKeys) && indices.equals(t.indices);
   }

   @Override
   public int hashCode() {
      return name.hashCode() * 31 + columns.hashCode();
   }

   @Override
   public String toString() {
      return name + " columns=" + columns.values() + " foreignKeys=" + foreignKeys + " indices=" + indices;
   }
}
