package unnamed;

/** The player config a video job hands to its engine. */
public class PlaybackConfig {
}
