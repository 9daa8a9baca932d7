/*
 * Defers a suspend block until its job starts: the constructor builds an unintercepted
 * continuation with this job as both receiver and completion, and onStart resumes it through the
 * cancellable start path.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class CoroutineLauncher extends LaunchedJob {
    public final Continuation continuation;

    public CoroutineLauncher(CoroutineContext context, Function2 block) {
        super(context, false);
        // Created without starting; the block only runs once the job is started.
        this.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    public final void onStart() {
        kotlinx.coroutines.intrinsics.CancellableKt.startCoroutineCancellable(continuation, this);
    }
}
