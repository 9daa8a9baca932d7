package unnamed;

/** The transport to the assistant backend; the container's transport is one. */
public class AssistantTransport {
}
