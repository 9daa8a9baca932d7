package unnamed;

/** The metadata resolver of an API-backed platform: 25 YouTube, 19 Twitch. */
public class ApiResolver implements MetadataProvider {
   public ApiResolver(int kind) {
   }
}
