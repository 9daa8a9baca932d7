package unnamed;

/** A value or expression of the script engine. */
public abstract class ScriptValue {
   public static final UndefinedValue UNDEFINED = new UndefinedValue();

   public abstract String asString();

   public abstract double asNumber();
}
