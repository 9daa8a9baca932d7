package unnamed;

/** The caller's connection callbacks, which MultiListener forwards a client's ConnectionCallback calls to. */
public interface ConnectionHandler extends ConnectionCallback {
}
