package unnamed;

/** The SDK's client credentials and the base URL of its API. */
public class ClientSecret {
   public final String baseUrl;
   public final String clientId;
   public final String clientSecret;

   public ClientSecret(String baseUrl, String clientId, String clientSecret) {
      this.baseUrl = baseUrl;
      this.clientId = clientId;
      this.clientSecret = clientSecret;
   }
}
