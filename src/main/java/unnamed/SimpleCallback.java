package unnamed;

/** Marker of a callback object that MultiListener also stands in for; it declares no call of its own. */
public interface SimpleCallback {
}
