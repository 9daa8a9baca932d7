package unnamed;

import java.util.List;

/** Holds a list of items. */
public final class ItemListHolder {
   public List<Object> items;
}
