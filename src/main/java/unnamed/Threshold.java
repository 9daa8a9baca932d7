package unnamed;

/** The download, upload (kbit/s) and latency (ms) an app needs for one grade. */
public class Threshold {
   public PerformanceGrade grade;
   public long download;
   public long upload;
   public long latency;

   public long getValue(SpeedMetric metric) {
      switch (metric) {
         case DOWNLOAD:
            return download;
         case UPLOAD:
            return upload;
         default:
            return latency;
      }
   }
}
