package unnamed;

/** An event delivered to an EventListener. */
public final class Event {
}
