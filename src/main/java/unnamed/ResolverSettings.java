package unnamed;

/** The settings a metadata resolver works with. */
public class ResolverSettings {
}
