package unnamed;

/** Refreshes its view or data. */
public interface Refreshable {
   void update();
}
