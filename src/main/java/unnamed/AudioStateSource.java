package unnamed;

import android.media.AudioManager;

/** The audio-mode source JobFactory builds once for the six call triggers. */
public class AudioStateSource extends AudioSource {
   public AudioStateSource(AudioManager audioManager, Object deviceInfo, Object executor) {
      super(audioManager);
   }
}
