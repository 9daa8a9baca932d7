package unnamed;

public final class LoadCallbackDispatcher implements EventConsumer {
   public final int kind;
   public final LoadData listener;
   public final LoadInfo mediaLoadData;
   public final DispatchTarget loadEventInfo;

   public LoadCallbackDispatcher(DispatchTarget loadEventInfo, LoadInfo mediaLoadData, LoadData listener, int kind) {
      this.kind = kind;
      this.loadEventInfo = loadEventInfo;
      this.mediaLoadData = mediaLoadData;
      this.listener = listener;
   }

   @Override
   public final void accept(Object value) {
      int kind = this.kind;
      LoadData listener = this.listener;
      LoadInfo mediaLoadData = this.mediaLoadData;
      DispatchTarget loadEventInfo = this.loadEventInfo;
      SourceEventListener eventListener = (SourceEventListener)value;
      if (kind != 0) {
         eventListener.onLoadCanceled(loadEventInfo.windowIndex, loadEventInfo.periodId, mediaLoadData, listener);
      } else {
         eventListener.onLoadCompleted(loadEventInfo.windowIndex, loadEventInfo.periodId, mediaLoadData, listener);
      }

   }
}
