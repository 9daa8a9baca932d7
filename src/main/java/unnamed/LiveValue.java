package unnamed;

/** A value read when it is needed. */
public interface LiveValue<T> {
   T getValue();
}
