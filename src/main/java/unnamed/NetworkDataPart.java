package unnamed;

/** The network-data part of the container's five-part store. */
public class NetworkDataPart {
}
