/*
 * Exercises the storage layer under Robolectric: a SqliteTaskDao over a task table created on
 * AppContainer's database helper, the app database's result DAO and MultiListener's schema check,
 * and PerformanceConfigLoader merging app thresholds with choices stored in app_choice. Each test
 * writes its input first and then checks reads; row builds task rows and threshold formats a
 * grade's three limits as one string for comparison.
 */
package unnamed;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import meteor.test.and.grade.internet.connection.speed.database.SpeedTestDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
   private final Application app = RuntimeEnvironment.getApplication();

   @Test
   public void taskDaoStoresQueriesUpdatesAndDeletesTaskRows() {
      // The table is created here on the container's helper without IF NOT EXISTS, so the database
      // must not already hold it.
      SQLiteOpenHelper helper = AppContainer.instance.database();
      helper.getWritableDatabase().execSQL(
            "CREATE TABLE task (id INTEGER PRIMARY KEY, task_id TEXT, task_name TEXT, time_in_millis INTEGER, result TEXT)");
      // Maps each row to "id:result", which makes replaced and updated rows easy to tell apart.
      TaskEntity<String> table = new TaskEntity<String>() {
         @Override
         public String getTableName() {
            return "task";
         }

         @Override
         public String fromCursor(Cursor cursor) {
            return cursor.getLong(cursor.getColumnIndex("id")) + ":" + cursor.getString(cursor.getColumnIndex("result"));
         }
      };
      SqliteTaskDao dao = new SqliteTaskDao(helper);
      dao.insert(table, row(3, "t1", "upload", 300, "a"));
      dao.insert(table, row(1, "t2", "download", 100, "b"));
      dao.insert(table, row(2, "t1", "upload", 200, "c"));
      // A second insert with id 2 replaces the first, as findById returning "2:d" shows.
      dao.insert(table, row(2, "t1", "upload", 200, "d"));

      assertEquals("2:d", dao.findById(table, 2));
      assertNull(dao.findById(table, 9));
      // Both filters must match: ids 2 and 3 are t1 uploads, id 1 is not.
      assertEquals(asList("2:d", "3:a"), dao.query(table, asList("task_id", "task_name"), asList("t1", "upload")));
      // Empty filter lists match every row; t1 appears once although three rows carry it.
      assertEquals(asList("t2", "t1"), dao.queryTaskIds(table, emptyList(), emptyList()));
      assertEquals(asList("t1"), dao.queryTaskIds(table, asList("task_name"), asList("upload")));
      assertEquals(asList("download", "upload"), dao.queryTaskNames(table));
      ContentValues result = new ContentValues();
      result.put("result", "e");
      // The return value is the number of rows changed.
      assertEquals(1, dao.updateById(table, result, 3));
      assertEquals("3:e", dao.findById(table, 3));

      // Rows stamped exactly at the time are kept.
      assertEquals(1, dao.deleteBefore(table, 200));
      assertEquals(0, dao.deleteByIds(table, emptyList()));
      // Id 9 doesn't exist, so only row 2 counts.
      assertEquals(1, dao.deleteByIds(table, asList(2L, 9L)));
      // Only row 3 is left and it has task_id t1; the t2 row went with deleteBefore.
      assertEquals(1, dao.deleteWhere(table, "task_id", asList("t1", "t2")));
      assertEquals(emptyList(), dao.query(table, emptyList(), emptyList()));
   }

   @Test
   public void appDatabaseStoresResultsUnderTheCheckedSchema() {
      SpeedTestDatabase database = SpeedTestDatabase.getInstance(app);
      // The second constructor argument, 50000, is what lands in download_speed below.
      SpeedtestResult result = new SpeedtestResult(new SpeedtestMeasurement(20, 50000, 10000, 4000000, 1000000));
      result.connectionName = "Home";
      // insert returns the row id, used as rowid in the query.
      long id = database.resultDao().insert(result);
      SQLiteDatabase db = database.getReadableDatabase();
      try (Cursor cursor = db.rawQuery("SELECT network_name, download_speed FROM speed_test WHERE rowid = " + id, null)) {
         assertTrue(cursor.moveToFirst());
         assertEquals("Home 50000", cursor.getString(0) + " " + cursor.getLong(1));
      }
      // The schema SpeedTestDatabase created passes the check.
      assertTrue(MultiListener.verifyTables(new Database(db)).valid);

      // create(null) gives an in-memory database whose speed_test table has only a name column.
      SQLiteDatabase other = SQLiteDatabase.create(null);
      other.execSQL("CREATE TABLE speed_test (name TEXT)");
      SchemaCheckResult wrong = MultiListener.verifyTables(new Database(other));
      assertFalse(wrong.valid);
      // The message names the table and entity class, then the expected schema, then the found
      // one.
      assertTrue(wrong.message, wrong.message.startsWith(
            "speed_test(meteor.test.and.grade.internet.connection.speed.dataobjects.SpeedTestResult).\n Expected:\nspeed_test columns=["));
      assertTrue(wrong.message,
            wrong.message.endsWith("\n Found:\nspeed_test columns=[name TEXT pk=0 default=null] foreignKeys=[] indices=[]"));
   }

   @Test
   public void performanceConfigMergesAppThresholdsAndPairsStoredChoices() throws Exception {
      SQLiteDatabase db = SpeedTestDatabase.getInstance(app).getWritableDatabase();
      // Stores Video calls at position 0 and Web browsing at -1 before the loader reads them.
      db.execSQL("INSERT OR REPLACE INTO app_choice (name, position) VALUES (?, ?)", new Object[] {"Video calls", 0});
      db.execSQL("INSERT OR REPLACE INTO app_choice (name, position) VALUES (?, ?)", new Object[] {"Web browsing", -1});
      PerformanceConfigLoader loader = new PerformanceConfigLoader(app);

      // The first call loads and returns true; the second finds the config loaded and returns
      // false.
      assertTrue(loader.ensureConfigLoaded());
      assertFalse(loader.ensureConfigLoaded());
      List<String> choices = new ArrayList<>();
      for (Object item : loader.appChoices) {
         AppChoiceItem choice = (AppChoiceItem) item;
         choices.add(choice.app.name + " " + choice.position + (choice.isChosen ? " chosen" : ""));
      }
      // Apps with a stored row come back chosen at their stored position; Video streaming, with no
      // row, is at -1 and not chosen.
      assertEquals(asList("Video calls 0 chosen", "Video streaming -1", "Web browsing -1 chosen"), choices);
      // Only Video calls, at position 0, is enabled; Web browsing is chosen but at -1.
      assertEquals(1, loader.enabledChoices.size());
      assertSame(loader.appChoices.get(0), loader.enabledChoices.get(0));
      // Download and upload keep the highest value of all apps, latency the lowest.
      assertEquals("5000 3000 50", threshold(loader.config, PerformanceGrade.AWESOME));
      assertEquals("2500 1500 150", threshold(loader.config, PerformanceGrade.GOOD));

      // A bad key is reported and the app kept; a single app's thresholds stand as they are.
      PerformanceConfigLoader single = new PerformanceConfigLoader(app);
      // org.json accepts the single-quoted keys and strings used here.
      single.parseConfig(new JSONObject("{'apps': [{'package': 'p', 'name': 'Solo', 'activities': 1, 'overall_requirements': ["
            + "{'grade': 'AWESOME', 'download': 900, 'upload': 90, 'latency': 9}, {'grade': 'GOOD', 'download': 600, 'upload': 60,"
            + " 'latency': 60}, {'grade': 'POOR', 'download': 300, 'upload': 30, 'latency': 300}]}]}"));
      // No icon key is given, so iconPath stays null.
      assertNull(((AppPerformance) single.apps.get(0)).iconPath);
      assertEquals("900 90 9", threshold(single.config, PerformanceGrade.AWESOME));
   }

   private static ContentValues row(long id, String taskId, String taskName, long time, String result) {
      ContentValues values = new ContentValues();
      values.put("id", id);
      values.put("task_id", taskId);
      values.put("task_name", taskName);
      values.put("time_in_millis", time);
      values.put("result", result);
      return values;
   }

   /**
    * Throws NullPointerException if the grade has no threshold.
    */
   private static String threshold(PerformanceRequirements requirements, PerformanceGrade grade) {
      Threshold threshold = requirements.thresholds.get(grade);
      return threshold.download + " " + threshold.upload + " " + threshold.latency;
   }
}
