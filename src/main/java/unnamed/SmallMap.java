package unnamed;

import java.util.HashMap;

/** A map sized exactly for a small, known number of entries. */
public final class SmallMap<K, V> extends HashMap<K, V> {
   public SmallMap(int capacity) {
      super(capacity, 1.0F);
   }
}
