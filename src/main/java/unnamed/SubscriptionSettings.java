/*
 * Reads the platform's default subscription id through SubscriptionManager's static call.
 */
package unnamed;

import android.telephony.SubscriptionManager;

/** The subscription-manager settings. */
public class SubscriptionSettings {
   public int defaultSubscriptionId() {
      return SubscriptionManager.getDefaultSubscriptionId();
   }
}
