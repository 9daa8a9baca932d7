package unnamed;

import java.util.ArrayList;

/**
 * A menu: the titles of its items, in order.
 */
public class MenuBuilder {
   public final ArrayList<CharSequence> items = new ArrayList<>();
}
