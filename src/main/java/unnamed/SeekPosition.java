package unnamed;

/** A time in the stream and the byte position to read it from. */
public final class SeekPosition {
   public final long timeUs;
   public final long position;

   public SeekPosition(long timeUs, long position) {
      this.timeUs = timeUs;
      this.position = position;
   }
}
