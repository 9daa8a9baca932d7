/*
 * Keeps one process-wide SQLite helper for stored speed-test results and the user's app choices.
 * getInstance builds it lazily from the application context. onCreate lays down both tables when
 * the database file is first created. Each later open passes through onOpen, which throws rather
 * than let a mismatched schema be used. The two DAO accessors each wrap this same helper.
 */
package meteor.test.and.grade.internet.connection.speed.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import unnamed.AppChoiceDaoImpl;
import unnamed.Database;
import unnamed.DatabaseHandle;
import unnamed.MultiListener;
import unnamed.SchemaCheckResult;
import unnamed.SpeedtestResultDao;

/**
 * The app's database: stored speed-test results (speed_test) and the user's chosen apps
 * (app_choice). Its schema is checked against MultiListener.verifyTables on every open.
 */
public final class SpeedTestDatabase extends DatabaseHandle {
   /**
    * Shared by every caller of getInstance; once set it is never cleared or replaced.
    */
   private static SpeedTestDatabase instance;

   private SpeedTestDatabase(Context context) {
      super(context, "speed_test_database", 1);
   }

   /**
    * Synchronized so two threads racing on first use cannot each build a helper; keeping the
    * application context means a passed-in Activity is not held for the life of the process.
    */
   public static synchronized SpeedTestDatabase getInstance(Context context) {
      if (instance == null) {
         instance = new SpeedTestDatabase(context.getApplicationContext());
      }
      return instance;
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      // IF NOT EXISTS makes creation harmless when the table is already there; most numeric
      // columns are NOT NULL, so an inserted result must supply time, location, speeds and sizes.
      db.execSQL("CREATE TABLE IF NOT EXISTS `speed_test` (`` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT,"
            + " `time` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `connection_type` INTEGER NOT NULL,"
            + " `network_name_sim` TEXT, `network_name` TEXT, `latency` INTEGER NOT NULL, `download_speed` INTEGER NOT NULL,"
            + " `upload_speed` INTEGER NOT NULL, `public_ip` TEXT, `internal_ip` TEXT, `ssid` TEXT, `app_performance` TEXT,"
            + " `network_type` INTEGER NOT NULL, `download_size` INTEGER NOT NULL, `upload_size` INTEGER NOT NULL)");
      // name is the primary key, so each app has at most one stored position.
      db.execSQL("CREATE TABLE IF NOT EXISTS `app_choice` (`name` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`name`))");
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }

   @Override
   public void onOpen(SQLiteDatabase db) {
      // A file whose tables differ from what verifyTables expects fails here, with its message,
      // instead of at some later query.
      SchemaCheckResult result = MultiListener.verifyTables(new Database(db));
      if (!result.valid) {
         throw new IllegalStateException("Database schema does not match: " + result.message);
      }
   }

   public AppChoiceDaoImpl appChoiceDao() {
      return new AppChoiceDaoImpl(this);
   }

   public SpeedtestResultDao resultDao() {
      // Each call builds a new DAO over the writable database.
      return new SpeedtestResultDao(getWritableDatabase());
   }
}
