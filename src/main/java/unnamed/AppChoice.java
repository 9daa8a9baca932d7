package unnamed;

/** A row of app_choice: an app the user chose, and its place in the list. */
public class AppChoice {
   public final int position;

   public AppChoice(String name, int position) {
      this.position = position;
   }
}
