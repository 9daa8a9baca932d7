package unnamed;

/** Takes one value, such as an event listener to call. */
public interface EventConsumer {
   void accept(Object value);
}
