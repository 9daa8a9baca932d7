package unnamed;

/** Describes the media data that a load brings. */
public final class LoadData {
}
