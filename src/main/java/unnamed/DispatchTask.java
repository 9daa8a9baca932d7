package unnamed;

/**
 * Delivers a notice on the handler's thread; kind 7 tells the listener that an audio track was released.
 */
public final class DispatchTask implements Runnable {
   public final int kind;
   public final Object listener;
   public final Object value;

   public DispatchTask(int kind, Object listener, Object value) {
      this.kind = kind;
      this.listener = listener;
      this.value = value;
   }

   @Override
   public void run() {
      if (kind == 7) {
         ((DeviceInfoProvider) listener).onAudioTrackReleased((AudioTrackConfig) value);
      }
   }
}
