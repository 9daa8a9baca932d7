package unnamed;

import android.media.AudioManager;

/** Source of the call triggers: the AudioManager whose mode tells a call. */
public class AudioSource {
   public final AudioManager audioManager;

   public AudioSource(AudioManager audioManager) {
      this.audioManager = audioManager;
   }
}
