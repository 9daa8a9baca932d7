package unnamed;

/** A connector's pending request (in holder) and what fails it (dispatcher); the object is also its lock. */
public final class PendingState {
   public boolean pending;
   public Object holder = new ValueHolder();
   public Object dispatcher = new ErrorDispatcher();
}
