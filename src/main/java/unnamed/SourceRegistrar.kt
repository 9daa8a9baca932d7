package unnamed

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.os.OutcomeReceiver
import android.view.InputEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Registers attribution sources, a URI and the input event behind it, with the platform's measurement manager. */
class SourceRegistrar(@JvmField val manager: MeasurementManager)

/** Suspends until the manager has taken the source; throws the error it reports. */
suspend fun MeasurementManager.register(uri: Uri, input: InputEvent?): Any = suspendCancellableCoroutine { continuation ->
    registerSource(uri, input, { it.run() }, object : OutcomeReceiver<Any, Exception> {
        override fun onResult(result: Any) = continuation.resume(result)
        override fun onError(error: Exception) = continuation.resumeWithException(error)
    })
}
