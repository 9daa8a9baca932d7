package unnamed;

/** Makes the data sources the video player reads from. */
public interface DataSourceFactory {
}
