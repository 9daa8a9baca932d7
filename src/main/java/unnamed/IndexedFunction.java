package unnamed;

import kotlin.jvm.functions.Function1;

/** Maps a list element to its text; kind 4 gives a job's name. */
public final class IndexedFunction implements Function1<Job, CharSequence> {
   public IndexedFunction(int kind) {
   }

   @Override
   public CharSequence invoke(Job item) {
      return item.getJobName();
   }
}
