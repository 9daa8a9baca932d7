package unnamed;

import java.util.NoSuchElementException;

/** Reports a failed lookup (as Kotlin's Array.first would throw it) without stopping the caller. */
public final class Errors {
   public static void noSuchElement(String message) {
      ErrorReporter.report(new NoSuchElementException(message), "Errors");
   }
}
