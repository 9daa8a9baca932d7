package unnamed;

/** Holds a connector's pending request. */
public final class ValueHolder {
   public PendingRequest value;
}
