package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Base of the lite protobuf messages; subclasses answer dynamicMethod by the codes of MethodIndex. */
public abstract class ProtoMessage extends ProtoMessageBase {
   public static final Map<Class<?>, ProtoMessage> defaultInstances = new ConcurrentHashMap<>();

   public static void registerDefaultInstance(Class<?> type, ProtoMessage instance) {
      defaultInstances.put(type, instance);
   }

   public abstract Object dynamicMethod(int method);
}
