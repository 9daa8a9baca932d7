package unnamed;

import android.content.Context;

/** Job 30: runs the assistant, whose recipes go through the assistant transport. */
public class AssistantJob extends LocationRecord {
   public AssistantJob(StatusHolder assistant, Scheduler scheduler, Context context, JobMapper mapper, ProgressListener progressListener, String name) {
      super(progressListener, name);
   }
}
