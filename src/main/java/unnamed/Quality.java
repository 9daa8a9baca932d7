package unnamed;

/** The stream quality a quality source picks. */
public enum Quality {
   HD, SD
}
