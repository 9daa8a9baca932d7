package unnamed;

import java.util.Comparator;

/** The comparators the app sorts with, picked by index; 15 orders AppPerformance by name. */
public class IndexedComparator implements Comparator {
   public final int index;

   public IndexedComparator(int index) {
      this.index = index;
   }

   @Override
   public int compare(Object a, Object b) {
      String first = ((AppPerformance) a).name;
      String second = ((AppPerformance) b).name;
      return first == null ? (second == null ? 0 : -1) : second == null ? 1 : first.compareToIgnoreCase(second);
   }
}
