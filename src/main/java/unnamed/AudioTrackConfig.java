package unnamed;

/**
 * The configuration of a released audio track, handed back to the listener.
 */
public class AudioTrackConfig {
}
