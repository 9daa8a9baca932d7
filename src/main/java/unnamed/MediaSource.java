package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves a stream URL by fetching the video's page (the page URL, with the resource in place of
 * its %s) and taking a stream link from it: the first naming the preferred quality, else the first.
 */
public abstract class MediaSource {
   private static final Pattern LINK = Pattern.compile("https?://[^\"'\\s<>\\\\]+?\\.(?:m3u8|mpd|mp4|webm)[^\"'\\s<>\\\\]*");
   public final String preferred;

   protected MediaSource(String preferred) {
      this.preferred = preferred;
   }

   /** The page's stream link, or null when the page can't be read or has none. */
   public ResolvedUrl resolve(String resource, String pageUrl) {
      String page = fetch(String.format(Locale.US, pageUrl, resource));
      if (page == null) {
         return null;
      }
      List<String> links = new ArrayList<>();
      Matcher matcher = LINK.matcher(page.replace("\\/", "/"));
      while (matcher.find()) {
         links.add(matcher.group());
      }
      return links.isEmpty() ? null : new ResolvedUrl(pick(links));
   }

   protected String preferred() {
      return preferred;
   }

   protected String pick(List<String> links) {
      String wanted = preferred();
      for (String link : links) {
         if (wanted != null && link.toUpperCase(Locale.US).contains(wanted.toUpperCase(Locale.US))) {
            return link;
         }
      }
      return links.get(0);
   }

   private static String fetch(String url) {
      try {
         HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
         try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
         } finally {
            connection.disconnect();
         }
      } catch (IOException e) {
         return null;
      }
   }
}
