package unnamed;

/** The branch index of JobFactory.createTrigger for each TriggerType ordinal (0 = no branch). */
public final class TriggerTypeMappings {
   public static final int[] caseByOrdinal = new int[TriggerType.values().length];

   static {
      for (int i = 0; i < caseByOrdinal.length; i++) caseByOrdinal[i] = i + 1;
   }
}
