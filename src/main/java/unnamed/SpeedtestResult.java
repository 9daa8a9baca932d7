/*
 * Snapshots a SpeedtestMeasurement as a row for SpeedtestResultDao; the constructor copies the
 * five measured values.
 */
package unnamed;

/**
 * One speed-test result, a row of table speed_test.
 */
public final class SpeedtestResult {
   /**
    * Stamped when the result object is built, not when the test ran.
    */
   public final long time = System.currentTimeMillis();
   public final long latency;
   public final long downloadSpeed;
   public final long uploadSpeed;
   public final long downloadSize;
   public final long uploadSize;
   /**
    * The constructor leaves these unset, so they stay null and 0 until assigned before insert.
    */
   public String connectionName;
   public int connectionType;
   public int connectionSubtype;

   public SpeedtestResult(SpeedtestMeasurement measurement) {
      this.latency = measurement.latency;
      this.downloadSpeed = measurement.downloadSpeed;
      this.uploadSpeed = measurement.uploadSpeed;
      this.downloadSize = measurement.downloadSize;
      this.uploadSize = measurement.uploadSize;
   }
}
