/*
 * Holds the saved values and label of one suspend call into SuspendFlow, and re-enters runSuspend
 * with itself when resumed. The file-level suppression lets it read the internal value field of
 * Result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation(
    @JvmField val owner: SuspendFlow,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    @JvmField
    var result: SuspendFlow? = null
    @JvmField
    var arg1: Any? = null
    @JvmField
    var resumedValue: Any? = null
    @JvmField
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resumedValue = result.value
        // Marks the continuation as resumed
        this.label = this.label or Int.MIN_VALUE
        return owner.runSuspend(null, this)
    }
}
