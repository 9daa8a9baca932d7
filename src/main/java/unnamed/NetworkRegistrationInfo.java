package unnamed;

/** Collects one aspect of the network registration info; the int picks which. */
public class NetworkRegistrationInfo {
   public final int kind;

   public NetworkRegistrationInfo(DeviceInfo deviceInfo) {
      this(deviceInfo, -1);
   }

   public NetworkRegistrationInfo(DeviceInfo deviceInfo, int kind) {
      this.kind = kind;
   }
}
