package unnamed;

/** The viewer location a playback summary carries for location-bound streams. */
public class LocationInfo {
}
