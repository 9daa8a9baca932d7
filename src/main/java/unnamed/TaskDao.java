/*
 * Declares operations over task tables, each named by a TaskEntity: the generic reads return that
 * table's row type T, which its fromCursor builds, queryTaskIds and queryTaskNames return plain
 * strings, and deletes pick rows by id list, by a column's values or by a time.
 */
package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

/** Data access for the task tables: rows keyed by id, with task_id, task_name and time_in_millis. */
public interface TaskDao {
   void insert(TaskEntity table, ContentValues values);

   <T> T findById(TaskEntity<T> table, long id);

   <T> ArrayList<T> query(TaskEntity<T> table, List<String> fields, List<String> args);

   ArrayList<String> queryTaskIds(TaskEntity table, List<String> fields, List<String> args);

   ArrayList<String> queryTaskNames(TaskEntity table);

   long updateById(TaskEntity table, ContentValues values, long id);

   int deleteByIds(TaskEntity table, List<Long> ids);

   int deleteWhere(TaskEntity table, String column, List<String> values);

   int deleteBefore(TaskEntity table, long timeInMillis);
}
