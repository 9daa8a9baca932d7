package unnamed;

/** Hands a background result to the engine: kind 2, the video info (the stream's length). */
public class EngineCallback {
   public final PlayerEngine engine;
   public final int kind;

   public EngineCallback(PlayerEngine engine, int kind) {
      this.engine = engine;
      this.kind = kind;
   }

   public void onResult(Long result) {
      engine.onVideoInfo(result);
   }
}
