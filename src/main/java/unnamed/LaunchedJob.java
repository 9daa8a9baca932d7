package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/** A launched coroutine job; one made inactive runs onStart when start() is called. */
public abstract class LaunchedJob extends AbstractCoroutine<Unit> {
   public LaunchedJob(CoroutineContext context, boolean active) {
      super(context, true, active);
   }

   @Override
   protected boolean handleJobException(Throwable exception) {
      CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
      return true;
   }
}
