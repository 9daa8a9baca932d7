/*
 * Seek index in which a byte offset is computed from time. A requested time is converted by the
 * segment index, then passed with the data range, first-frame offset and bitrate limit to
 * SearchMath.nextBytePosition.
 */
package unnamed;

public final class TimeRangeSeekMap implements SeekIndex {
   public final TimeConverter segmentIndex;
   public final long durationUs;
   public final long dataStartPosition;
   public final long dataEndPosition;
   public final long firstFrameOffset;
   public final long bitrateLimit;

   public TimeRangeSeekMap(TimeConverter segmentIndex, long durationUs, long dataStartPosition, long dataEndPosition, long firstFrameOffset, long bitrateLimit) {
      this.segmentIndex = segmentIndex;
      this.durationUs = durationUs;
      this.dataStartPosition = dataStartPosition;
      this.dataEndPosition = dataEndPosition;
      this.firstFrameOffset = firstFrameOffset;
      this.bitrateLimit = bitrateLimit;
   }

   @Override
   public final boolean isSeekable() {
      return true;
   }

   @Override
   public final SeekPositions getSeekPoints(long timeUs) {
      long targetTime = this.segmentIndex.toTargetTime(timeUs);
      // Both seek points are the same position, so a seek lands on one computed offset. The
      // position keeps the requested timeUs, not the converted time.
      SeekPosition position = new SeekPosition(timeUs, SearchMath.nextBytePosition(targetTime, 0L, this.dataStartPosition, this.dataEndPosition, this.firstFrameOffset, this.bitrateLimit));
      return new SeekPositions(position, position);
   }

   @Override
   public final long getDurationUs() {
      return this.durationUs;
   }
}
