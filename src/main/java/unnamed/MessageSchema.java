package unnamed;

/** Writes the fields of one message type through a field writer. */
public interface MessageSchema {
   void writeTo(Object message, MultiListener writer) throws ProtoIOException;
}
