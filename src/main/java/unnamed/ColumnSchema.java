/*
 * Describes one table column so that an expected schema can be compared with one read from the
 * database. createdFrom is not stored, so it plays no part in equality.
 */
package unnamed;

import java.util.Objects;

/** One column of a table schema; createdFrom 1 = expected by the app, 2 = read from the database. */
public final class ColumnSchema {
   public final String name;
   public final int primaryKeyPosition;
   public final String type;
   public final boolean notNull;
   public final String defaultValue;

   public ColumnSchema(String name, int primaryKeyPosition, int createdFrom, String type, boolean notNull, String defaultValue) {
      this.name = name;
      this.primaryKeyPosition = primaryKeyPosition;
      this.type = type;
      this.notNull = notNull;
      this.defaultValue = defaultValue;
   }

   // Default values are compared only when both sides have one.
   @Override
   public boolean equals(Object o) {
      if (!(o instanceof ColumnSchema)) return false;
      ColumnSchema c = (ColumnSchema)o;
      // Types match case-insensitively, so "integer" equals "INTEGER". A null default on either
      // side matches any default, so null and "0" compare equal.
      return name.equals(c.name) && primaryKeyPosition == c.primaryKeyPosition && notNull == c.notNull && type.equalsIgnoreCase(c.type)
            && (defaultValue == null || c.defaultValue == null || defaultValue.equals(c.defaultValue));
   }

   @Override
   public int hashCode() {
      // Hashes only the fields that equals compares exactly. Type and default are left out because
      // equals relaxes them, which keeps the hashes of equal columns equal.
      return Objects.hash(name, primaryKeyPosition, notNull);
   }

   @Override
   public String toString() {
      return name + " " + type + (notNull ? " NOT NULL" : "") + " pk=" + primaryKeyPosition + " default=" + defaultValue;
   }
}
