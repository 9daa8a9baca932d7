package unnamed;

import java.util.List;

/** Resolves adaptive and live streams of YouTube, Facebook and Twitch: takes the page's HLS or DASH manifest. */
public class SourceLoader extends MediaSource {
   public SourceLoader(NetworkSource network, ConfigHolder config, ResultDispatcher dispatcher, PlaybackKey key, String cookies, MetadataProvider metadata, PlayerSettings settings, RequestContext context) {
      super(null);
   }

   // A page without a stream still answers a ResolvedUrl, an empty one, as the loader's caller expects.
   @Override
   public ResolvedUrl resolve(String resource, String pageUrl) {
      ResolvedUrl resolved = super.resolve(resource, pageUrl);
      return resolved != null ? resolved : new EmptyNameBase();
   }

   @Override
   protected String pick(List<String> links) {
      for (String link : links) {
         if (link.contains(".m3u8") || link.contains(".mpd")) {
            return link;
         }
      }
      return links.get(0);
   }
}
