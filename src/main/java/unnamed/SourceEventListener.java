package unnamed;

/** Told about the loads of a media source. */
public interface SourceEventListener {
   void onLoadCanceled(int windowIndex, Object periodId, LoadInfo loadInfo, LoadData loadData);

   void onLoadCompleted(int windowIndex, Object periodId, LoadInfo loadInfo, LoadData loadData);
}
