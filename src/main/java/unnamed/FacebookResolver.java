package unnamed;

/** The Facebook metadata resolver. */
public class FacebookResolver implements MetadataProvider {
   public FacebookResolver(TypedHolder holder, ResolverSettings settings) {
   }
}
