package unnamed;

/** The schema of a message; only its default instance is kept, as nothing reads the field info. */
public final class MessageInfo {
   public final ProtoMessage defaultInstance;

   public MessageInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
      this.defaultInstance = defaultInstance;
   }
}
