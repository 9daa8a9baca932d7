package unnamed;

/** Access to the app_choice table; PerformanceConfigLoader queries its database directly. */
public class AppChoiceDaoImpl {
   public final DatabaseHandle database;

   public AppChoiceDaoImpl(DatabaseHandle database) {
      this.database = database;
   }
}
