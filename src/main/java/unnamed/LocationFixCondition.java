package unnamed;

/** Location-fix condition of a trigger: a newer fix than the task saw, or none. */
public enum LocationFixCondition {
   LOCATION_HAS_IMPROVED(TriggerType.LOCATION_HAS_IMPROVED),
   LOCATION_EXPIRED(TriggerType.LOCATION_EXPIRED);

   public final TriggerType triggerType;

   LocationFixCondition(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
