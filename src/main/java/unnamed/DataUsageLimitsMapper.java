package unnamed;

/** Maps task data-usage limits; the container caches one for task JSON. */
public class DataUsageLimitsMapper {
   public final int kind;

   public DataUsageLimitsMapper(int kind) {
      this.kind = kind;
   }
}
