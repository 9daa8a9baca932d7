package unnamed;

/**
 * Maps the method codes of ProtoMessage.dynamicMethod, from 1, to their cases: 1 new instance,
 * 2 new builder, 3 message info, 4 default instance, 5 parser, 6 and 7 get and set memoized isInitialized.
 */
public final class MethodIndex {
   public static final int[] SWITCH_MAP = {1, 2, 3, 4, 5, 6, 7};
}
