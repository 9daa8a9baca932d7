package unnamed;

/** What a task saw when its triggers were last checked: the time of its location fix, and whether a check ran. */
public class SensorState {
   public final long lastFixTime;
   public boolean evaluated;

   public SensorState(long lastFixTime) {
      this.lastFixTime = lastFixTime;
   }

   public void onEvaluated() {
      evaluated = true;
   }
}
