package unnamed;

import java.util.ArrayList;

/**
 * A multi-role list holder: the sent-results repository, RAM info, a live-video helper and the
 * tracker of the threads that run tests (kind 21).
 */
public class TypedHolder {
   public final ArrayList<Object> items = new ArrayList<>();

   public TypedHolder(Object source) {
   }

   public TypedHolder(Object source, Object helper) {
   }

   public TypedHolder(int kind, Object owner, String name) {
   }

   public void registerThread(Thread thread) {
      synchronized (items) {
         items.add(thread);
      }
   }

   public void unregisterThread(Thread thread) {
      synchronized (items) {
         items.remove(thread);
      }
   }
}
