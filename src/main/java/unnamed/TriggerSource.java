package unnamed;

/** JobFactory's holder sources: over the analytics tracker, the job runner, or (Wi-Fi on/off) the connectivity reader. */
public class TriggerSource extends DataSourceHolder {
   public TriggerSource(Object source) {
      super(source);
   }

   public TriggerSource(NetworkSource networkSource, ConnectivityInfo connectivity) {
      super(connectivity);
   }
}
