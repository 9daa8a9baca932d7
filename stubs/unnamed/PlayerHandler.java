// Stand-in for the media3 player that renders the stream: it decodes nothing, and reports the start of playback at once and its end after the video's duration.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PlayerHandler {
   private final Handler events;
   private final Runnable started;
   private final Runnable ended;

   public PlayerHandler(Context context, Looper looper, Handler eventHandler, Runnable playerListener, Runnable playerCallback) {
      this.events = eventHandler;
      this.started = playerListener;
      this.ended = playerCallback;
   }

   public void play(String url, long durationMs) {
      events.post(started);
      events.postDelayed(ended, durationMs);
   }

   public void stopPlayback() {
      events.removeCallbacks(started);
      events.removeCallbacks(ended);
   }
}
