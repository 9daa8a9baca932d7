package unnamed;

/** Hands a background result to the engine: kind 2, the video info (the stream's length). */
public class EngineCallback {
   public final PlayerEngine engine;

   public EngineCallback(PlayerEngine engine, int kind) {
      this.engine = engine;
   }

   public void onResult(Long result) {
      engine.onVideoInfo(result);
   }
}
