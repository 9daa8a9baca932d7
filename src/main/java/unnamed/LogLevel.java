package unnamed;

/** Script log levels, chosen by number (the android.util.Log priorities). */
public enum LogLevel {
   VERBOSE(2),
   DEBUG(3),
   INFO(4),
   WARN(5),
   ERROR(6);

   public final int value;

   LogLevel(int value) {
      this.value = value;
   }

   /** An unknown number gives INFO. */
   public static LogLevel forValue(int value) {
      for (LogLevel level : values()) {
         if (level.value == value) {
            return level;
         }
      }
      return INFO;
   }
}
