@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Runs a suspending step, keeping its state in a ResumingContinuation while suspended. */
class SuspendTask(@JvmField val step: suspend () -> Any?) {
    fun execute(continuation: Continuation<*>): Any? {
        val frame = if (continuation is ResumingContinuation && continuation.stateFlags and Int.MIN_VALUE != 0) {
            continuation.apply { stateFlags -= Int.MIN_VALUE }
        } else {
            ResumingContinuation(this, continuation as ContinuationImpl)
        }
        if (frame.stateFlags == 0) {
            frame.stateFlags = 1
            return step.startCoroutineUninterceptedOrReturn(frame)
        }
        // Resumed: the step's value came in result.
        (frame.result as? Result.Failure)?.let { throw it.exception }
        return frame.result
    }
}
