package unnamed;

import android.util.SparseIntArray;

/**
 * Frame-time histograms: bit n of metricMask turns on slot n of metricArrays (milliseconds to frame count).
 */
public class FrameMetricsRecorder {
   public int metricMask;
   public SparseIntArray[] metricArrays = new SparseIntArray[9];

   /**
    * Counts one frame in the bucket of its rounded millisecond duration; slots that are off stay null.
    */
   public static void record(SparseIntArray buckets, long durationNanos) {
      if (buckets != null && durationNanos >= 0) {
         int ms = (int) ((durationNanos + 500000) / 1000000);
         buckets.put(ms, buckets.get(ms) + 1);
      }
   }
}
