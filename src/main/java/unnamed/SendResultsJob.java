package unnamed;

/** Jobs 6, 7 and 8: upload the stored results (all, the daily ones, or one job's). */
public class SendResultsJob extends LocationRecord {
   public SendResultsJob(Object buildSettings, Object resultDispatcher, JobResultsUploader uploader, ErrorReporter errorReporter, Scheduler scheduler, Object resultValidator, Object resultsRepo, NetworkSource networkSource, java.util.List<String> ids, JobType type, ProgressListener progressListener, String name) {
      super(progressListener, name);
   }
}
