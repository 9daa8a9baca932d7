package unnamed;

/** Arithmetic of the binary search for a seek position. */
public final class SearchMath {
   /**
    * Interpolates the byte position of targetTime between the floor and the ceiling, then backs off
    * one frame and a twentieth of the bytes skipped so the search starts before the target.
    */
   public static long nextBytePosition(long targetTime, long floorTime, long ceilingTime, long floorByte, long ceilingByte, long approxBytesPerFrame) {
      if (floorByte + 1 >= ceilingByte || floorTime + 1 >= ceilingTime) {
         return floorByte;
      }
      long range = ceilingByte - floorByte;
      long offset = (long) ((targetTime - floorTime) * ((double) range / (ceilingTime - floorTime)));
      long position = floorByte + offset - approxBytesPerFrame - offset / 20;
      return Math.max(floorByte, Math.min(position, ceilingByte - 1));
   }
}
