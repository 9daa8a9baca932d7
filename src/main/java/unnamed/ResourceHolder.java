package unnamed;

/**
 * One name for role-tagged resources: a kind-22 helper, the network resource over the connection
 * repository, the video resource getter (29: network source, network resource, client) and the
 * resource config of the tests.
 */
public class ResourceHolder extends ConfigHolder {
   public ResourceHolder(int kind) {
   }

   public ResourceHolder(Object connectionRepository) {
   }

   public ResourceHolder(NetworkSource networkSource, ResourceHolder inner, Object networkClient, int kind) {
      this.networkSource = networkSource;
      this.innerConfig = inner;
      this.requestContext = networkClient;
   }

   public ResourceHolder(DeviceInfo deviceInfo, ErrorReporter errorReporter, Object configHolder) {
   }
}
