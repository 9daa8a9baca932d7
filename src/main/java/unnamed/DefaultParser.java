package unnamed;

/** The parser of a message type. */
public final class DefaultParser implements MessageParser {
}
