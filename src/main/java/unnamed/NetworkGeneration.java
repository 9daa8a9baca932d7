package unnamed;

/** Cellular generation of a TelephonyManager network type. */
public enum NetworkGeneration {
   TWO_G, THREE_G, FOUR_G, FIVE_G, UNKNOWN
}
