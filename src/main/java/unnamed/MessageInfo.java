package unnamed;

/** The schema of a message: its default instance, its encoded field info and the field objects. */
public final class MessageInfo {
   public final ProtoMessage defaultInstance;
   public final String info;
   public final Object[] objects;

   public MessageInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
      this.defaultInstance = defaultInstance;
      this.info = info;
      this.objects = objects;
   }
}
