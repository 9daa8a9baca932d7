/*
 * Continuation for a SuspendTask's state machine: each resume stores the result's value, sets the
 * sign bit of stateFlags, and re-enters owner.execute with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumingContinuation(@JvmField val owner: SuspendTask, continuation: ContinuationImpl?) : ContinuationImpl(continuation) {
    @JvmField var result: Any? = null
    @JvmField var helper: SuspendTask? = null
    @JvmField var stateFlags = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.stateFlags = this.stateFlags or Int.MIN_VALUE
        return owner.execute(this)
    }
}
