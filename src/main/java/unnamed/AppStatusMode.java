package unnamed;

/** When a task's data-usage limit applies; its int code is what task JSON stores ("app_status_mode"). */
public enum AppStatusMode {
   ALWAYS(0), FOREGROUND(1), BACKGROUND(2);

   public final int value;

   AppStatusMode(int value) {
      this.value = value;
   }

   /** The mode with this code; an unknown code means ALWAYS. */
   public static AppStatusMode fromValue(int value) {
      for (AppStatusMode mode : values()) {
         if (mode.value == value) return mode;
      }
      return ALWAYS;
   }
}
