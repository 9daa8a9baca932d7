package unnamed;

/**
 * Receives a measurement's result or failure, and as the session store's sink ends, then drops, a
 * stored session. This plain sink keeps nothing; a subclass overrides the role it plays.
 */
public class EventSink {
   public void onFailure(String type, String status) {
   }

   public void onResult(String type, Object result) {
   }

   public void endSession(SessionState state) {
   }

   public void removeSession(SessionState state) {
   }
}
