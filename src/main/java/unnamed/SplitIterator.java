package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The pieces of a text between the separators that the strategy's host names; MultiListener is the splitter. */
public final class SplitIterator implements Iterator<String> {
   public final String text;
   public final String separator;
   // Start of the next piece; -1 when all are read.
   public int next;

   public SplitIterator(StrategyBase strategy, MultiListener splitter, CharSequence sequence) {
      this.text = sequence.toString();
      this.separator = String.valueOf(strategy.host);
   }

   @Override
   public boolean hasNext() {
      return next >= 0;
   }

   @Override
   public String next() {
      if (next < 0) {
         throw new NoSuchElementException();
      }
      int end = text.indexOf(separator, next);
      String piece;
      if (end < 0) {
         piece = text.substring(next);
         next = -1;
      } else {
         piece = text.substring(next, end);
         next = end + separator.length();
      }
      return piece;
   }
}
