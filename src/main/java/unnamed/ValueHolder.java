package unnamed;

/** Holds one value. */
public final class ValueHolder {
   public Object value;
}
