package unnamed;

/**
 * Engine work: 1 the progress updater, a no-op as the stats tick and release keep the stats; 2 the
 * stats tick, which updates and logs them every stats interval; 3 the start of the global timeout.
 */
public class EngineTask implements Runnable {
   public final PlayerEngine engine;
   public final int kind;

   public EngineTask(PlayerEngine engine, int kind) {
      this.engine = engine;
      this.kind = kind;
   }

   @Override
   public void run() {
      switch (kind) {
         case 1:
            break;
         case 2:
            if (!engine.stopped.get()) {
               engine.updateStats();
               engine.logEvent(null, "STATS " + engine.stats.dataTransferred);
               engine.post(this, Math.max(engine.mediaParams.statsInterval, 100));
            }
            break;
         default:
            engine.logEvent(null, "GLOBAL_TIMEOUT_STARTED " + engine.globalTimeout);
      }
   }
}
