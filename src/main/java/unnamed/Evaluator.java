package unnamed;

/** Evaluates a script expression in a scope; the script engine supplies it. */
public interface Evaluator {
   ScriptValue evaluate(Scope scope, ScriptValue expression);
}
