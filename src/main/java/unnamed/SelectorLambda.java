package unnamed;

import kotlin.jvm.functions.Function0;

/** Reads a StateOwner's handles holder (kind 4, the only kind used). */
public final class SelectorLambda implements Function0<HandlesHolder> {
   public final StateOwner owner;

   public SelectorLambda(StateOwner owner, int kind) {
      this.owner = owner;
   }

   @Override
   public HandlesHolder invoke() {
      return owner.handles;
   }
}
