package unnamed;

import java.util.List;

/** A built-in function of the script engine, known by its name. */
public abstract class NamedFunction {
   public NamedFunction(String name) {
   }

   public abstract ScriptValue call(Scope scope, List args);
}
