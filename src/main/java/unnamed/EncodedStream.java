package unnamed;

/** The YouTube stream source for playback type 4 (token-validated, with the token chain and session). */
public class EncodedStream extends MediaSource {
   public EncodedStream(NetworkSource network, ConfigHolder config, String quality, String streamFormat, ResponseValidator validator, RecordListHolder chain, String sessionId, RequestContext context) {
      super(quality);
   }
}
