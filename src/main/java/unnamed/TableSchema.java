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
      try (Cursor c = database.db.rawQuery("SELECT name, type, \"notnull\", pk, dflt_value FROM pragma_table_info(?)", new String[]{table})) {
         while (c.moveToNext()) {
            columns.put(c.getString(0), new ColumnSchema(c.getString(0), c.getInt(3), 2, c.getString(1), c.getInt(2) != 0, c.getString(4)));
         }
      }
      Set<String> foreignKeys = new HashSet<>();
      try (Cursor c = database.db.rawQuery("SELECT \"table\", \"from\", \"to\" FROM pragma_foreign_key_list(?)", new String[]{table})) {
         while (c.moveToNext()) {
            foreignKeys.add(c.getString(1) + " -> " + c.getString(0) + "(" + c.getString(2) + ")");
         }
      }
      // Only indices made by CREATE INDEX; SQLite's own (primary key, unique) are left out.
      Set<String> indices = new HashSet<>();
      try (Cursor c = database.db.rawQuery("SELECT name FROM pragma_index_list(?) WHERE origin = 'c'", new String[]{table})) {
         while (c.moveToNext()) {
            indices.add(c.getString(0));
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
