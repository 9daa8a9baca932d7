package unnamed;

import java.util.Comparator;

/** The app's comparator 15: orders AppPerformance by name, ignoring case. */
public class IndexedComparator implements Comparator<AppPerformance> {
   public IndexedComparator(int index) {
   }

   @Override
   public int compare(AppPerformance a, AppPerformance b) {
      String first = a.name;
      String second = b.name;
      return first == null ? (second == null ? 0 : -1) : second == null ? 1 : first.compareToIgnoreCase(second);
   }
}
