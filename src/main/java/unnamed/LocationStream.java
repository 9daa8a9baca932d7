package unnamed;

/** The YouTube stream source for playback type 5 (location-bound). */
public class LocationStream extends MediaSource {
   public LocationStream(NetworkSource network, ConfigHolder config, String quality, String streamFormat, ResponseValidator validator, LocationInfo location, RequestContext context) {
      super(quality);
   }
}
