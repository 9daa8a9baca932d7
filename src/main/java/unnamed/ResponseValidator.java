package unnamed;

/** Validates or formats a response; the int names the role (6 memory rounding, 24 wifi info, 5 test, 25 video info). */
public class ResponseValidator {
   public ResponseValidator(int kind) {
   }
}
