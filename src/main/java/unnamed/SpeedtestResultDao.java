package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stores speed-test results in table speed_test.
 */
public final class SpeedtestResultDao {
   public final SQLiteDatabase db;

   public SpeedtestResultDao(SQLiteDatabase db) {
      this.db = db;
   }

   /**
    * Returns the new row id. The test has no location, so latitude and longitude are 0.
    */
   public long insert(SpeedtestResult result) {
      ContentValues values = new ContentValues();
      values.put("time", result.time);
      values.put("latitude", 0.0);
      values.put("longitude", 0.0);
      values.put("connection_type", result.connectionType);
      values.put("network_name", result.connectionName);
      values.put("latency", result.latency);
      values.put("download_speed", result.downloadSpeed);
      values.put("upload_speed", result.uploadSpeed);
      values.put("network_type", result.connectionSubtype);
      values.put("download_size", result.downloadSize);
      values.put("upload_size", result.uploadSize);
      return db.insertOrThrow("speed_test", null, values);
   }
}
