package unnamed;

import java.util.List;

/** Holds a list of items. */
public final class ItemListHolder {
   public final List<Object> items;

   public ItemListHolder(List<Object> items) {
      this.items = items;
   }
}
