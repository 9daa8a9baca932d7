package unnamed;

import java.io.ByteArrayOutputStream;

/** Protobuf wire-format output into a byte buffer; wrapper is its field writer, a MultiListener of kind 26. */
public final class CodedOutput {
   public final ByteArrayOutputStream out = new ByteArrayOutputStream();
   public MultiListener wrapper;

   public void writeTag(int fieldNumber, int wireType) {
      writeUInt32(fieldNumber << 3 | wireType);
   }

   // Base-128 varint, low groups first.
   public void writeUInt32(int value) {
      while ((value & ~0x7F) != 0) {
         out.write(value & 0x7F | 0x80);
         value >>>= 7;
      }
      out.write(value);
   }
}
