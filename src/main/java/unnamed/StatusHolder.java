package unnamed;

/** A role-tagged status source: battery status (20), network capability (21), eUICC info, the assistant. */
public class StatusHolder {
   public Object primary;
   public Object secondary;
   public Object tertiary;

   public StatusHolder(int kind) {
   }

   public StatusHolder(Object primary, Object secondary, Object tertiary) {
      this(primary, secondary, tertiary, 0);
   }

   public StatusHolder(Object primary, Object secondary, Object tertiary, int kind) {
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
   }
}
