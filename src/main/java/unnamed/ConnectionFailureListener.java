package unnamed;

/** The failure callback of a Play services client; FailureListener is the same thing under another name. */
public interface ConnectionFailureListener {
   void onConnectionFailed(ConnectionOutcome outcome);
}
