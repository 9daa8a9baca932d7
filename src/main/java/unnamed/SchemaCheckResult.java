package unnamed;

/** Outcome of a schema check: valid, or a message with the expected and found schema. */
public final class SchemaCheckResult {
   public final String message;
   public final boolean valid;

   public SchemaCheckResult(String message, boolean valid) {
      this.message = message;
      this.valid = valid;
   }
}
