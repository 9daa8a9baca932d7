package unnamed;

/** The kind of a resolved stream; HLS and DASH need their media3 library. */
public enum ResolveResult {
   PROGRESSIVE, MEDIA3_HLS, MEDIA3_DASH
}
