package unnamed;

/** Samples the device sensors. */
public class SensorSource {
   public SensorSource(android.hardware.SensorManager sensorManager, Scheduler scheduler) {
   }
}
