package unnamed;

/** The timing config a measurement job is built with. */
public class TimingConfig {
}
