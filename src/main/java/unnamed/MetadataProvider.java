package unnamed;

/** A platform's video metadata resolver, handed to the remote source loader. */
public interface MetadataProvider {
}
