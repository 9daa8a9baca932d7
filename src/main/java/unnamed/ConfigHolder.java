package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One name for three roles: the request components of the stream resolvers (networkSource,
 * innerConfig, requestContext), the cache of the client secret, and the config uploader.
 */
public class ConfigHolder {
   public NetworkSource networkSource;
   public ConfigHolder innerConfig;
   public Object requestContext;
   public ClientSecret secret;
   /** The config upload in progress, set around uploadPayload. */
   public ConfigUpload pendingUpload;

   public ClientSecret getCachedSecret() {
      return secret;
   }

   /**
    * POSTs body with headers and returns the HTTP status, or -1 when the request fails. A 2xx
    * answer to a config upload stores its time as "back" in the container prefs.
    */
   public int uploadPayload(String url, byte[] body, Map<String, String> headers, int attempt, boolean post) {
      try {
         HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
         try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
               connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
               out.write(body);
            }
            int code = connection.getResponseCode();
            if (code / 100 == 2 && pendingUpload != null) {
               pendingUpload.fetcher.appContext.getContainer().prefs().edit().putLong("back", System.currentTimeMillis()).apply();
            }
            return code;
         } finally {
            connection.disconnect();
         }
      } catch (IOException e) {
         return -1;
      }
   }
}
