package unnamed;

import java.util.ArrayList;

/**
 * A multi-role holder: a stream's token chain (unread, so not kept), the live-video checker pair
 * read as a URL holder (typedHolder, resolverSettings), and a list of stored records.
 */
public class RecordListHolder {
   public final ArrayList<Object> items = new ArrayList<>();
   public Object typedHolder;
   public Object resolverSettings;

   public RecordListHolder() {
   }

   public RecordListHolder(String chain) {
   }
}
