package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Items changed under lock: the pending tasks of the task store (whose scheduled tasks are in
 * schedule), or the stored sessions.
 */
public class ItemList implements ItemWrapper {
   public final Object lock = new Object();
   public final ArrayList<Object> items = new ArrayList<>();
   public final ItemList schedule;

   public ItemList() {
      schedule = new ItemList(null);
   }

   private ItemList(ItemList schedule) {
      this.schedule = schedule;
   }

   /** A copy of the items, taken under lock. */
   public ArrayList entries() {
      synchronized (lock) {
         return new ArrayList<>(items);
      }
   }

   public ArrayList getAll() {
      return entries();
   }

   public ArrayList pendingEntries() {
      return entries();
   }

   /** How many of these tasks name the item's trigger type among their execution or interruption triggers. */
   public int countMatches(Collection<?> tasks, JobItem item) {
      String name = item.type().name();
      int count = 0;
      for (Object task : tasks) {
         TaskItem t = (TaskItem) task;
         if (t.executionTriggers.contains(name) || t.interruptionTriggers.contains(name)) count++;
      }
      return count;
   }
}
