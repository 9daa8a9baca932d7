package unnamed;

/**
 * One event waiting to be sent.
 */
public class PendingEvent {
}
