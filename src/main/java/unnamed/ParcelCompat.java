package unnamed;

/** Version marker of the parcel layouts this app writes. */
public final class ParcelCompat {
   public static int marker = 1;
}
