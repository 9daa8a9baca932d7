package unnamed;

/** A scope that a script function runs in; it evaluates the arguments. */
public final class Scope {
   public final Evaluator evaluator;

   public Scope(Evaluator evaluator) {
      this.evaluator = evaluator;
   }
}
