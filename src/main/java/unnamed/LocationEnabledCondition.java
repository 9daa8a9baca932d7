package unnamed;

/** Location-settings condition of a trigger; the optional ones never block it. */
public enum LocationEnabledCondition {
   LOCATION_ENABLED_MANDATORY(TriggerType.LOCATION_ENABLED_MANDATORY),
   LOCATION_ENABLED_OPTIONAL(TriggerType.LOCATION_ENABLED_OPTIONAL),
   LOCATION_DISABLED_MANDATORY(TriggerType.LOCATION_DISABLED_MANDATORY),
   LOCATION_DISABLED_OPTIONAL(TriggerType.LOCATION_DISABLED_OPTIONAL);

   public final TriggerType triggerType;

   LocationEnabledCondition(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
