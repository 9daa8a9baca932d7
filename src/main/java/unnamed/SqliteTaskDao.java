/*
 * Implements TaskDao over an SQLiteOpenHelper, using each TaskEntity for its table name and for
 * turning cursor rows back into objects through fromCursor. Each operation gets the readable or
 * writable database from the shared helper on every call, and query cursors are closed by
 * try-with-resources. Filters are built as SQL text: buildAndClause joins equality tests with AND,
 * and orPlaceholders repeats one column test joined with OR. Field and column names go into the
 * text, while values are always passed as bound selection arguments. Distinct-column lookups go
 * through queryDistinct, which hands each row to a callback that collects the wanted column.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class SqliteTaskDao implements TaskDao {

    public final SQLiteOpenHelper dbHelper;

    public SqliteTaskDao(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public final void insert(final TaskEntity table, final ContentValues values) {
        // CONFLICT_REPLACE means an insert that collides with an existing row on a unique key
        // removes that row and stores the new one, so insert doubles as an upsert.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insertWithOnConflict(table.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public final <T> T findById(final TaskEntity<T> table, final long id) {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final String[] selectionArgs = new String[] {String.valueOf(id)};
        // Only the first matching row is mapped; with no match the cursor closes and the method
        // returns null.
        try (Cursor cursor = db.query(table.getTableName(), null, "id=?", selectionArgs, null, null, null)) {
            if (cursor.moveToFirst()) {
                return table.fromCursor(cursor);
            }
        }
        return null;
    }


    @Override
    public final <T> ArrayList<T> query(final TaskEntity<T> table,
                                      final List<String> fields,
                                      final List<String> args) {
        final ArrayList<T> result = new ArrayList<>();
        // Example: fields [task_id, state] and args [7, done] give "task_id = ? AND state = ?",
        // with 7 and done bound in that order; empty lists give a null selection, which matches
        // every row.
        final String selection = buildAndClause(fields, args);
        final String[] selectionArgs = args.toArray(new String[args.size()]);
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows come back sorted by id, and the entity turns each one into a T.
        try (Cursor cursor = db.query(table.getTableName(), null, selection, selectionArgs, null, null, "id")) {
            if (cursor.moveToFirst()) {
                do {
                    result.add(table.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        }
        return result;
    }

    @Override
    public final ArrayList<String> queryTaskIds(final TaskEntity table,
                                          final List<String> fields,
                                          final List<String> args) {
        final ArrayList<String> result = new ArrayList<>();
        // The lambda returns null only because Function1 must return Unit; task_id values are
        // gathered into result in id order.
        queryDistinct(table, "task_id", fields, args, cursor -> {
            result.add(cursor.getString(cursor.getColumnIndex("task_id")));
            return null;
        });
        return result;
    }

    @Override
    public final ArrayList<String> queryTaskNames(TaskEntity table) {
        final ArrayList<String> result = new ArrayList<>();
        // Empty filter lists make buildAndClause return null, so names are read from every row.
        queryDistinct(table, "task_name",
                CollectionsKt.emptyList(),
                CollectionsKt.emptyList(),
                cursor -> {
                    result.add(cursor.getString(cursor.getColumnIndex("task_name")));
                    return null;
                });
        return result;
    }

    public final ArrayList<String> queryDistinct(final TaskEntity table,
                                            final String column,
                                            final List<String> fields,
                                            final List<String> args,
                                            final Function1<Cursor, Unit> callback) {
        final ArrayList<String> result = new ArrayList<>();
        // DISTINCT is written into the column expression itself, so the distinct flag passed to
        // query below stays false.
        final List<String> columns = CollectionsKt.listOf("DISTINCT " + column);
        final String[] columnArray = columns.toArray(new String[columns.size()]);
        final String selection = buildAndClause(fields, args);
        final String[] selectionArgs = args.toArray(new String[args.size()]);
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.query(false, table.getTableName(),
                columnArray,
                selection,
                selectionArgs,
                null, null, "id", null)) {
            if (cursor == null) return result;
            if (cursor.moveToFirst()) {
                do {
                    // Callers must read the cursor inside the callback, since it moves to the next
                    // row and is closed once the loop ends.
                    callback.invoke(cursor);
                } while (cursor.moveToNext());
            }
        }
        return result;
    }

    // Builds "a = ? AND b = ?"; null (no filter) when either list is empty.
    public static String buildAndClause(final List<String> fields,
                                         final List<String> args) {
        if (fields.isEmpty() || args.isEmpty()) return null;
        final StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String field : fields) {
            // Only fields decide how many placeholders appear; the values are bound separately
            // from args by the caller.
            builder.append(field + " = ?");
            if (index < fields.size() - 1) {
                builder.append(" AND ");
            }
            index++;
        }
        return builder.toString();
    }

    @Override
    public final long updateById(final TaskEntity table, final ContentValues values, final long id) {
        final String[] selectionArgs = new String[] {String.valueOf(id)};
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLite returns the number of updated rows, which is zero when no row has this id.
        return db.update(table.getTableName(), values, "id=?", selectionArgs);
    }

    @Override
    public final int deleteByIds(final TaskEntity table, final List<Long> ids) {
        // Returning early avoids orPlaceholders(0), which would give an empty selection.
        if (ids.isEmpty()) return 0;
        final List<String> idStrings = new ArrayList<>(ids.size());
        for (Long id : ids) {
            // Ids become strings because selection arguments are passed as a String array.
            idStrings.add(String.valueOf(id.longValue()));
        }
        final String[] selectionArgs = idStrings.toArray(new String[idStrings.size()]);
        // For ids [4, 9] the selection is "id=? OR id=?" with "4" and "9" bound.
        final String selection = orPlaceholders(selectionArgs.length, "id");
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.delete(table.getTableName(), selection, selectionArgs);
    }

    @Override
    public final int deleteWhere(final TaskEntity table,
            final String column,
            final List<String> values) {
        // An empty selection would delete every row.
        if (values.isEmpty()) return 0;
        final String[] selectionArgs = values.toArray(new String[values.size()]);
        // For values [a, b] on column task_id this gives "task_id=? OR task_id=?".
        final String selection = orPlaceholders(selectionArgs.length, column);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.delete(table.getTableName(), selection, selectionArgs);
    }

    // Builds "column=? OR column=? ..." with the given number of placeholders.
    public static String orPlaceholders(final int amount, final String column) {
        // A single placeholder skips the builder; amount 3 on id gives "id=? OR id=? OR id=?".
        if (amount == 1) return column + "=?";
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < amount; i++) {
            builder.append(column + "=?");
            if (i < amount - 1) builder.append(" OR ");
        }
        return builder.toString();
    }

    @Override
    public final int deleteBefore(final TaskEntity table, final long timeInMillis) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final String[] args = new String[]{String.valueOf(timeInMillis)};
        // Removes rows whose time_in_millis is strictly below the cutoff and returns how many were
        // deleted.
        return db.delete(table.getTableName(),
                "time_in_millis<?", args);
    }

}
