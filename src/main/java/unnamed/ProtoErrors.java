package unnamed;

/** Errors of the protobuf runtime. */
public final class ProtoErrors {
   public static void unsupported() {
      throw new UnsupportedOperationException();
   }
}
