package unnamed;

/** Device hardware facts, read through the device info. */
public class DeviceHardware {
   public DeviceHardware(DeviceInfo deviceInfo) {
   }
}
