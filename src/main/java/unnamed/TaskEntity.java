package unnamed;

import android.database.Cursor;

/** One task table: its name, and how a row of it becomes a T. */
public interface TaskEntity<T> {
   String getTableName();

   T fromCursor(Cursor cursor);
}
