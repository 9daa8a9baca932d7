package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.intrinsics.CancellableKt;

/** Starts a created coroutine through its dispatcher, cancellably (kotlinx's startCoroutineCancellable). */
public final class CancellableStarter {
   public static void startCancellable(Continuation<? super Unit> continuation, Continuation<?> completion) {
      CancellableKt.startCoroutineCancellable(continuation, completion);
   }
}
