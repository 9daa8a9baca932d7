/*
 * Callback interface whose single method receives an Event object.
 */
package unnamed;

public interface EventListener {
    void onEvent(Event event);
}
