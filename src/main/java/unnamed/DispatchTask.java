package unnamed;

/**
 * Delivers a notice on the handler's thread; kind 7 tells the listener that an audio track was released.
 */
public final class DispatchTask implements Runnable {
   public final int kind;
   public final DeviceInfoProvider listener;
   public final AudioTrackConfig value;

   public DispatchTask(int kind, DeviceInfoProvider listener, AudioTrackConfig value) {
      this.kind = kind;
      this.listener = listener;
      this.value = value;
   }

   @Override
   public void run() {
      if (kind == 7) {
         listener.onAudioTrackReleased(value);
      }
   }
}
