/*
 * Keeps a bundle of saved handle state. restoreState merges the registry's stored bundle into
 * restoredState and builds the handles holder, then does nothing until saveState clears the flag.
 * saveState returns that bundle plus each handle's non-empty state.
 */
package unnamed

import android.os.Bundle
import kotlin.Lazy

class SavedStateSaver(
    @JvmField val registry: StateRegistry,
    owner: StateOwner
) : BundleProvider {
    @JvmField var restored = false
    @JvmField var restoredState: Bundle? = null
    @JvmField val handles: Lazy<HandlesHolder> = lazy(SelectorLambda(owner, 4))

    override fun saveState(): Bundle {
        val result = Bundle()
        restoredState?.let { result.putAll(it) }
        for ((key, value) in handles.value.handleMap) {
            val state = value.savedStateProvider.saveState()
            // Providers that return Bundle.EMPTY add no key.
            if (state != Bundle.EMPTY) {
                result.putBundle(key, state)
            }
        }
        restored = false
        return result
    }

    fun restoreState() {
        if (restored) return

        val restoredState = registry
            .stateFor("androidx.lifecycle.internal.SavedStateHandlesProvider")
        val mergedState = Bundle()

        this.restoredState?.let { mergedState.putAll(it) }
        // Registry entries are merged last, so they overwrite earlier keys with the same name.
        restoredState?.let { mergedState.putAll(restoredState) }

        this.restoredState = mergedState
        restored = true

        handles.value // forces creation of the lazily built holder
    }
}
