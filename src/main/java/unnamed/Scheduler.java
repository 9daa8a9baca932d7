package unnamed;

/** The job scheduler, which is also the jobs' clock. */
public class Scheduler {
   public final int kind;

   public Scheduler(int kind) {
      this.kind = kind;
   }

   public long currentTimeMillis() {
      return System.currentTimeMillis();
   }
}
