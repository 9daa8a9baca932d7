package unnamed;

/** Maps task data-usage limits; the container caches one for task JSON. */
public class DataUsageLimitsMapper {
   public DataUsageLimitsMapper(int kind) {
   }
}
