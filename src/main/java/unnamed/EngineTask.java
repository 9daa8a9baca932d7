package unnamed;

/**
 * Engine work: 1 the progress updater, which updates the stats once a second until the engine stops;
 * 2 the stats tick, which logs them every stats interval; 3 the start of the global timeout.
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
            try {
               while (!engine.stopped.get() && !Thread.currentThread().isInterrupted()) {
                  engine.updateStats();
                  Thread.sleep(1000);
               }
            } catch (InterruptedException e) {
               // release() interrupts the thread.
            }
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
