package unnamed;

/** Builds a message, starting from a new instance of its default instance's class. */
public class ProtoBuilder {
   public final ProtoMessage instance;

   public ProtoBuilder(ProtoMessage defaultInstance) {
      // Method code 1 makes a new instance.
      this.instance = (ProtoMessage) defaultInstance.dynamicMethod(1);
   }
}
