package unnamed;

import java.io.Serializable;

/** A resolved stream URL; an empty one has none. */
public class ResolvedUrl implements Serializable {
   public final String url;

   public ResolvedUrl(String url) {
      this.url = url;
   }

   public boolean hasUrl() {
      return url != null && !url.isEmpty();
   }
}
