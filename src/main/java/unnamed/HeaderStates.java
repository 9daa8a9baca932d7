package unnamed;

/** The states shown in the screen header. */
public final class HeaderStates {
}
