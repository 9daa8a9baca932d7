/*
 * Delivers a finished load to a source event listener, reporting it as completed or canceled along
 * with the target's window index and period id.
 */
package unnamed;

public final class LoadCallbackDispatcher implements EventConsumer {
   public final int kind;
   public final LoadData loadData;
   public final LoadInfo loadInfo;
   public final DispatchTarget target;

   public LoadCallbackDispatcher(DispatchTarget target, LoadInfo loadInfo, LoadData loadData, int kind) {
      this.kind = kind;
      this.target = target;
      this.loadInfo = loadInfo;
      this.loadData = loadData;
   }

   @Override
   public final void accept(Object value) {
      SourceEventListener eventListener = (SourceEventListener)value;
      // Only kind 0 means completed; every other value reports a cancellation.
      if (kind != 0) {
         eventListener.onLoadCanceled(target.windowIndex, target.periodId, loadInfo, loadData);
      } else {
         eventListener.onLoadCompleted(target.windowIndex, target.periodId, loadInfo, loadData);
      }

   }
}
