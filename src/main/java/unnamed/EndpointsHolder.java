package unnamed;

/** One name for the API endpoints (from the build settings), the dependency versions and a kind-22 helper. */
public class EndpointsHolder {
   public EndpointsHolder(int kind) {
   }

   public EndpointsHolder(Object buildSettings) {
      this(0);
   }

   public EndpointsHolder(Object hardwareDetails, DeviceInfoProvider provider) {
      this(1);
   }
}
