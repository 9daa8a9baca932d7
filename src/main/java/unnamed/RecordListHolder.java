package unnamed;

import java.util.ArrayList;

/**
 * A multi-role holder: a stream's token chain, the live-video checker pair read as a URL holder
 * (typedHolder, resolverSettings), and a list of stored records.
 */
public class RecordListHolder {
   public final ArrayList<Object> items = new ArrayList<>();
   public String chain;
   public Object typedHolder;
   public Object resolverSettings;

   public RecordListHolder() {
   }

   public RecordListHolder(String chain) {
      this.chain = chain;
   }
}
