package unnamed;

/** The YouTube stream source for playback types other than 4 and 5. */
public class DirectStream extends MediaSource {
   public DirectStream(NetworkSource network, ConfigHolder config, String quality, String streamFormat, ResponseValidator validator, RequestContext context) {
      super(quality);
   }
}
