package unnamed;

/** The connection state live and test jobs start from. */
public class ConnectionStateValue {
}
