package unnamed;

/** A connector's pending request (in holder) and what fails it (dispatcher); the object is also its lock. */
public final class PendingState {
   public boolean pending;
   public ValueHolder holder = new ValueHolder();
   public ErrorDispatcher dispatcher = new ErrorDispatcher();
}
