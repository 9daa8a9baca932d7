package unnamed;

/** An inclusive NR-ARFCN range; 0..0 accepts any NR cell. */
public class ArfcnRange {
   public final long start;
   public final long end;

   public ArfcnRange(long start, long end) {
      this.start = start;
      this.end = end;
   }
}
