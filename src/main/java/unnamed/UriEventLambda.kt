/*
 * Inline suspend helper that passes a URI and an input event to manager.register.
 */
package unnamed

import android.net.Uri
import android.view.InputEvent

suspend inline fun SourceRegistrar.uriEventLambda(uri: Uri, input: InputEvent) {
    manager.register(uri, input)
}
