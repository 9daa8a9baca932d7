package unnamed;

/** The seek positions around a time; both are the same when it is hit exactly. */
public final class SeekPositions {
   public final SeekPosition first;
   public final SeekPosition second;

   public SeekPositions(SeekPosition first, SeekPosition second) {
      this.first = first;
      this.second = second;
   }
}
