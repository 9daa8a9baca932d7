package unnamed;

/**
 * What the test has measured so far: latency in ms, speeds in kbit/s, sizes in bytes.
 */
public final class SpeedtestMeasurement {
   public final long latency;
   public final long downloadSpeed;
   public final long uploadSpeed;
   public final long downloadSize;
   public final long uploadSize;

   public SpeedtestMeasurement(long latency, long downloadSpeed, long uploadSpeed, long downloadSize, long uploadSize) {
      this.latency = latency;
      this.downloadSpeed = downloadSpeed;
      this.uploadSpeed = uploadSpeed;
      this.downloadSize = downloadSize;
      this.uploadSize = uploadSize;
   }
}
