package unnamed;

/** Names a stream to resolve remotely: platform, quality and resource. */
public class PlaybackKey {
   public PlaybackKey(Platform platform, String quality, String resource) {
   }
}
