package unnamed;

/** Base of protobuf messages: the serialized size is the length that the message's schema writes. */
public abstract class ProtoMessageBase {
   public int getSerializedSize(MessageSchema schema) throws ProtoIOException {
      CodedOutput output = new CodedOutput();
      schema.writeTo(this, new MultiListener(output));
      return output.out.size();
   }
}
