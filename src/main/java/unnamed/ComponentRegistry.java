package unnamed;

import java.util.LinkedHashMap;

/**
 * One name for the connection-switcher factory (network source and job factory), the DHCP status
 * reader (wifi manager and clock) and the applier of the SDK config to the subscriptions.
 */
public class ComponentRegistry {
   public static final ComponentRegistry shared = new ComponentRegistry();
   public NetworkSource networkSource;
   public JobFactory jobFactory;
   public final LinkedHashMap<?, ?> subscriptions;

   public ComponentRegistry() {
      this.subscriptions = new LinkedHashMap<>();
   }

   public ComponentRegistry(Object wifiManager, Object clock, boolean flag) {
      this();
   }

   public ComponentRegistry(EventLogger eventLogger, LinkedHashMap<?, ?> subscriptions) {
      this.subscriptions = subscriptions;
   }

   public void applyConfig(SdkConfigHolder holder) {
      for (Object subscription : subscriptions.values()) {
         ((Subscription) subscription).config = holder.config;
      }
   }
}
