package unnamed;

/** A trigger source that wraps one reader: SystemInfo, TelephonySource, PowerManagerHolder or ConnectivityInfo. */
public class DataSourceHolder {
   public final Object source;

   public DataSourceHolder(Object source) {
      this.source = source;
   }
}
