package unnamed;

/** The branch index of JobFactory.createTrigger for each TriggerType ordinal (0 = no branch). */
public final class TriggerTypeMappings {
   public static final int[] $EnumSwitchMapping$0 = new int[TriggerType.values().length];

   static {
      for (int i = 0; i < $EnumSwitchMapping$0.length; i++) $EnumSwitchMapping$0[i] = i + 1;
   }
}
