package unnamed;

/** Collects one aspect of the network registration info; the int names which. */
public class NetworkRegistrationInfo {
   public NetworkRegistrationInfo(DeviceInfo deviceInfo) {
   }

   public NetworkRegistrationInfo(DeviceInfo deviceInfo, int kind) {
   }
}
