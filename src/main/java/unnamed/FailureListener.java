package unnamed;

/** Told when a service connection fails; the same thing as ConnectionFailureListener, so a MultiListener can be a client's failure listener. */
public interface FailureListener extends ConnectionFailureListener {
}
