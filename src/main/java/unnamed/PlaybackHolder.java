package unnamed;

/** A video run's engine, with the stream it plays and the sources that resolved it. */
public class PlaybackHolder {
   public final PlayerEngine engine;

   public PlaybackHolder(PlayerEngine engine, Platform platform, String resource, String webpageUrl, MediaSource fetcher, long videoDuration, SourceLoader loader) {
      this.engine = engine;
   }
}
