package unnamed;

/** Evaluates assistant recipes over the assistant transport. */
public class RecipeEvaluator {
   public RecipeEvaluator(AssistantTransport transport, ErrorReporter errorReporter) {
   }
}
