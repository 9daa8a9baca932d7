package unnamed;

import android.os.Build;

/**
 * Device and media-library information (from the hardware details), and under the same name the
 * service-state detector factory (27) and the audio sink's listener.
 */
public class DeviceInfoProvider {
   public final Object source;

   public DeviceInfoProvider(Object source) {
      this(source, 0);
   }

   public DeviceInfoProvider(Object source, int kind) {
      this.source = source;
   }

   public static String getDeviceInfo() {
      return Build.MANUFACTURER + " " + Build.MODEL;
   }

   /** The media3 library version, or null without media3. */
   public static String version() {
      try {
         return (String) Class.forName("androidx.media3.common.MediaLibraryInfo").getField("VERSION").get(null);
      } catch (ReflectiveOperationException e) {
         return null;
      }
   }

   /** A released AudioTrack needs nothing more from this listener. */
   public void onAudioTrackReleased(AudioTrackConfig config) {
   }
}
