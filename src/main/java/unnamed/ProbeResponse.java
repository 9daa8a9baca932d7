package unnamed;

/** The probe response a live, test or measurement job compares against. */
public class ProbeResponse {
}
