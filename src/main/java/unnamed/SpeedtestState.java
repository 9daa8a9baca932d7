package unnamed;

/**
 * The phases of a speed test, in the order the test reports them (MultiActionRunnable switches on
 * the ordinal); error marks a phase that failed and is cleared when a test starts.
 */
public enum SpeedtestState {
   IDLE,
   PING,
   PING_FINISHED,
   DOWNLOAD_STARTED,
   DOWNLOAD,
   DOWNLOAD_FINISHED,
   UPLOAD_STARTED,
   UPLOAD,
   UPLOAD_FINISHED,
   COMPLETED;

   public boolean error;

   public boolean getError() {
      return error;
   }
}
