package unnamed;

/**
 * Where an event goes: the name of the backend that sends it.
 */
public class EventTarget {
   public String backendName;
}
