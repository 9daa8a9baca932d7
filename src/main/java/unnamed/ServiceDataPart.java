package unnamed;

/** The service-state part of the container's five-part store. */
public class ServiceDataPart {
}
