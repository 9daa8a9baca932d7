package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** What Kotlin throws when an exhaustive when matches no branch. */
public final class WhenErrors {

   public static void noBranchMatched() {
      throw new NoWhenBranchMatchedException();
   }
}
