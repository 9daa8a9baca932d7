package unnamed;

/** A remote call: runs with the connected client and completes the task source. */
public interface BiCallback {
   void accept(Object client, Object source);
}
