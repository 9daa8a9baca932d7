package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The engine's messages on PLAYER-THREAD (kind 3): 0 plays the bundle's video_resource, 10 stops the player and the thread. */
public class MessageHandler extends Handler {
   public final PlayerEngine engine;

   public MessageHandler(PlayerEngine engine, Looper looper, int kind) {
      super(looper);
      this.engine = engine;
   }

   @Override
   public void handleMessage(Message message) {
      if (message.what == 0) {
         ResolvedUrl resolved = (ResolvedUrl) message.getData().getSerializable("video_resource");
         engine.playerHandler.play(resolved.url, engine.videoDuration);
      } else if (message.what == 10) {
         engine.playerHandler.stopPlayback();
         getLooper().quitSafely();
      }
   }
}
