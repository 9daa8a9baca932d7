package unnamed;

import java.io.IOException;

/** Failure while writing a protobuf message. */
public class ProtoIOException extends IOException {
}
