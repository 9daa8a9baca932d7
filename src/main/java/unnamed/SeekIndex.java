package unnamed;

/** Maps times in a media stream to the byte positions to seek to. */
public interface SeekIndex {
   boolean isSeekable();

   SeekPositions getSeekPoints(long timeUs);

   long getDurationUs();
}
