package unnamed;

/** The first and latest of a run's traffic samples (byte counts; -1 before the first). */
public class StatsBuffer {
   public volatile long first = -1;
   public volatile long last = -1;

   public StatsBuffer(int kind, byte flags) {
   }

   public void add(long sample) {
      if (first < 0) {
         first = sample;
      }
      last = sample;
   }
}
