package unnamed;

/** The media3 libraries a stream may need, by a class each one holds. */
public enum LibraryType {
   MEDIA3("androidx.media3.exoplayer.ExoPlayer"),
   MEDIA3_DASH("androidx.media3.exoplayer.dash.DashMediaSource"),
   MEDIA3_HLS("androidx.media3.exoplayer.hls.HlsMediaSource");

   public final String className;

   LibraryType(String className) {
      this.className = className;
   }
}
