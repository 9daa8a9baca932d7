/*
 * Wraps one ReceiverHook, fixed when the entry is built.
 */
package unnamed;

/** One entry of AnalyticsTracker.receivers. */
public class ReceiverWrapper {
   public final ReceiverHook receiver;

   public ReceiverWrapper(ReceiverHook receiver) {
      this.receiver = receiver;
   }
}
