package unnamed;

/** A consent that the user granted or revoked. */
public final class Consent {
}
