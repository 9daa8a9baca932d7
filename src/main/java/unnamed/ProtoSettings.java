/*
 * Protobuf message with two strings and a nested message, plus a shared default instance
 * registered at class load. The runtime drives it through dynamicMethod, which returns an
 * instance, a builder, the field layout, the default instance or a lazily built parser, depending
 * on the operation.
 */
package unnamed;

public final class ProtoSettings extends ProtoMessage {
   private static final ProtoSettings defaultInstance = new ProtoSettings();
   // Message fields, accessed by the protobuf runtime through the message info.
   private int bitField;
   private String firstText = "";
   private String secondText = "";
   private NestedSettings subMessage;
   private static volatile MessageParser parser;

   static {
      ProtoMessage.registerDefaultInstance(ProtoSettings.class, defaultInstance);
   }

   @Override
   public final Object dynamicMethod(int method) {
      MessageParser result;
      // The operation index is remapped through MethodIndex.SWITCH_MAP. Cases 6 and 7 return a
      // byte 1 and null; unknown indices call ProtoErrors.unsupported and then return null.
      switch (MethodIndex.SWITCH_MAP[method - 1]) {
         case 1:
            return new ProtoSettings();
         case 2:
            return new ProtoBuilder(defaultInstance);
         case 3:
            Object[] fieldInfo = new Object[]{"", "", "", ""};
            ProtoSettings instance = defaultInstance;
            return new MessageInfo(instance, "", fieldInfo);
         case 4:
            return defaultInstance;
         case 5:
            // Double-checked locking: the volatile field lets the unlocked read see a fully built
            // parser, and the second read under the class lock stops two threads from each
            // creating one.
            result = parser;
            if (result == null) {
               synchronized(ProtoSettings.class) {
                  result = parser;
                  if (result == null) {
                     result = new DefaultParser();
                     parser = result;
                  }
               }
            }
            return result;
         case 6:
            return (byte)1;
         case 7:
            break;
         default:
            ProtoErrors.unsupported();
            break;
      }

      return null;
   }
}
