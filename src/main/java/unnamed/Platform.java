package unnamed;

/** The video platforms a stream candidate may name; the name is matched in upper case. */
public enum Platform {
   YOUTUBE, FACEBOOK, NETFLIX, CLOUDFRONT, CLOUDFLARE, GOOGLECLOUD, AKAMAI, TWITCH, UNKNOWN;

   public String getPlatformName() {
      return name();
   }
}
