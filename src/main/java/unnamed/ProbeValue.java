package unnamed;

/** The probe value a server probe job measures against. */
public class ProbeValue {
}
