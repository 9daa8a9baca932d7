package unnamed;

/** Where media source events go: the window index and the media period id. */
public final class DispatchTarget {
   public final int windowIndex;
   public final Object periodId;

   public DispatchTarget(int windowIndex, Object periodId) {
      this.windowIndex = windowIndex;
      this.periodId = periodId;
   }
}
