package unnamed;

/** Holds the app-visibility (foreground) state. */
public class AppVisibilityRepo {
}
