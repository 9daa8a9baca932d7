package unnamed;

/** The app foreground/background trigger source, backed by the visibility repo. */
public class AppLifecycleSource {
   public AppLifecycleSource(AppVisibilityRepo repo) {
   }
}
