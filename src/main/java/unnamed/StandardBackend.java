package unnamed;

/**
 * The standard event backend.
 */
public class StandardBackend implements TransportBackend {
   /**
    * Returns the event to queue; these events carry no metadata to add.
    */
   public PendingEvent decorate(PendingEvent event) {
      return event;
   }
}
