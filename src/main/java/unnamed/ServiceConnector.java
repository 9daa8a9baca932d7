package unnamed;

/** Connects to a service and keeps the request waiting for it. */
public final class ServiceConnector {
   public final PendingState state = new PendingState();
}
