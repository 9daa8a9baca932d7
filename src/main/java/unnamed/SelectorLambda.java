package unnamed;

import kotlin.jvm.functions.Function0;

/** Reads a part of a StateOwner picked by kind; kind 4 is its handles holder. */
public final class SelectorLambda implements Function0<Object> {
   public final StateOwner owner;
   public final int kind;

   public SelectorLambda(StateOwner owner, int kind) {
      this.owner = owner;
      this.kind = kind;
   }

   @Override
   public Object invoke() {
      return owner.handles;
   }
}
