package unnamed;

/** The player settings a video job hands to its remote source loader. */
public class PlayerSettings {
}
