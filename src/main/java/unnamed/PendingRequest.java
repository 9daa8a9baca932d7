package unnamed;

/** A request waiting for a service connection; its task fails when the connection does. */
public final class PendingRequest {
   public final TaskSource source = new TaskSource();
}
