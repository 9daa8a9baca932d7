package unnamed;

/** A ResolvedUrl made from a given string; an empty one has no URL. */
public class NamedBase extends ResolvedUrl {
   public NamedBase(String url) {
      super(url);
   }
}
