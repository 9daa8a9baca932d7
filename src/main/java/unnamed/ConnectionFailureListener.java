package unnamed;

/** The failure callback of a Play services client; the same thing as FailureListener. */
public interface ConnectionFailureListener extends FailureListener {
}
