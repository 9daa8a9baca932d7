package unnamed;

/**
 * SpeedtestFragmentTask under the name MultiActionRunnable posts it by.
 */
public final class IndexedTask extends SpeedtestFragmentTask {
   public IndexedTask(SpeedtestFragment fragment, int kind) {
      super(fragment, kind);
   }
}
