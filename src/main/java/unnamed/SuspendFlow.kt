@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Runs a suspending step on an argument, keeping its state in a SuspendContinuation while suspended. */
class SuspendFlow(@JvmField val step: suspend (Any?) -> Any?) {
    fun runSuspend(arg: Any?, continuation: Continuation<*>): Any? {
        val frame = if (continuation is SuspendContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.apply { label -= Int.MIN_VALUE }
        } else {
            @Suppress("UNCHECKED_CAST")
            SuspendContinuation(this, continuation as Continuation<Any?>)
        }
        if (frame.label == 0) {
            frame.label = 1
            return step.startCoroutineUninterceptedOrReturn(arg, frame)
        }
        // Resumed: the step's value is in resumedValue.
        (frame.resumedValue as? Result.Failure)?.let { throw it.exception }
        return frame.resumedValue
    }
}
