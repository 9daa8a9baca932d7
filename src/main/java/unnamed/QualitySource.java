package unnamed;

/** The Facebook stream source: takes the HD or SD stream. */
public class QualitySource extends MediaSource {
   public Quality quality;

   public QualitySource(NetworkSource network, ConfigHolder config, RequestContext context) {
      super(null);
   }

   @Override
   protected String preferred() {
      return quality == null ? null : quality.name();
   }
}
