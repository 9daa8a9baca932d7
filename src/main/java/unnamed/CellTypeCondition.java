package unnamed;

/** Serving-cell condition of a trigger: some reported cell is of this radio type. */
public enum CellTypeCondition {
   LTE_CELL(TriggerType.LTE_CELL),
   NR_CELL(TriggerType.NR_CELL),
   GSM_CELL(TriggerType.GSM_CELL),
   CDMA_CELL(TriggerType.CDMA_CELL),
   WCDMA_CELL(TriggerType.WCDMA_CELL);

   public final TriggerType triggerType;

   CellTypeCondition(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
