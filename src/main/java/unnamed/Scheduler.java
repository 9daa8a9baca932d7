package unnamed;

/** The job scheduler, which is also the jobs' clock. */
public class Scheduler {
   public Scheduler(int kind) {
   }
}
