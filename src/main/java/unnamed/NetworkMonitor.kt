/*
 * Tracks the current network through NetworkSource and tells the listener when category, subtype,
 * optional SSID or network id change. start either registers this object for platform callbacks
 * when debug mode is on, or launches a DetectorTask thread; stop undoes whichever path the same
 * setting selects. Each callback recomputes a snapshot with updateNetworkState and stores it as
 * the baseline for the next comparison. Every listener call runs under lock.
 */
package unnamed

import android.net.Network
import android.net.NetworkCapabilities
import java.util.concurrent.ThreadFactory

/**
 * Reports network category, subtype, SSID and network id changes to the current listener, using
 * either platform callbacks or a detector thread.
 */
class NetworkMonitor(
    val networkSource: NetworkSource,
    val threadFactory: ThreadFactory,
    val appContext: AppContext
) : AvailabilityListener,
    CapabilityListener {

    /**
     * Read and called only inside synchronized(lock), so once setListener returns, no notification
     * still in progress can reach the replaced listener.
     */
    private var listener: NetworkListener? = null
    var detectorThread: Thread? = null
    /**
     * When false, an SSID difference alone never triggers onNetworkState.
     */
    var checkSsid = false
    /**
     * Gates the NETWORK_STATE_CHANGED event, which fires only on a network id change.
     */
    var reportStateChanges = false
    /**
     * Baseline for change detection; start must assign it before callbacks are registered, or a
     * callback would read an uninitialized lateinit.
     */
    lateinit var initialNetworkInfo: NetworkSnapshot
    val lock: Any = Any()

    override fun onAvailable(network: Network) {
        initialNetworkInfo = updateNetworkState(initialNetworkInfo)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        initialNetworkInfo = updateNetworkState(initialNetworkInfo)
    }

    fun setListener(listener: NetworkListener?) {
        synchronized(lock) {
            this.listener = listener
        }
    }

    fun start() {
        // The first snapshot is taken before any registration so callbacks always have a baseline;
        // a missing network id is stored as -1.
        val state = NetworkState(networkSource.category(), networkSource.subtype(), networkSource.ssid())
        val networkId = networkSource.networkId() ?: -1
        initialNetworkInfo = NetworkSnapshot(state, networkId)

        val settings = (appContext.component as AppComponent).settings
        if (settings.appSettings.debugEnabled) {
            // In callback mode the starting network is announced once at once, tagged
            // METHODOLOGY_CALLBACK, since later callbacks report only changes.
            notifyNetworkDetected(initialNetworkInfo, "METHODOLOGY_CALLBACK")
            networkSource.registrar.registerDefault(this)
            networkSource.registrar.registerCallback(this)
            return
        }

        // Keep a running detector thread unless it was interrupted
        if (detectorThread != null && (detectorThread!!.isAlive && !detectorThread!!.isInterrupted)) {
            return
        }

        val runnable = DetectorTask(this, 8)
        val thread = threadFactory.newThread(runnable)
        thread.name = "CONTINUOUS_NETWORK_DETECTOR_THREAD"
        thread.start()
        detectorThread = thread
    }

    /**
     * Compares a fresh reading with previous and always returns the fresh one, so callers replace
     * their baseline on every call.
     */
    fun updateNetworkState(previous: NetworkSnapshot): NetworkSnapshot {
        val state = NetworkState(networkSource.category(), networkSource.subtype(), networkSource.ssid())
        val networkId = networkSource.networkId() ?: -1
        // && binds tighter than ||, so the SSID is compared only when checkSsid is set.
        if (previous.state.category != state.category ||
            previous.state.subtype != state.subtype ||
            checkSsid && previous.state.ssid != state.ssid) {
            synchronized(lock) {
                listener?.onNetworkState(state)
            }
        }
        // Example: previous id 5 and no id now gives -1, so with reportStateChanges set the event
        // carries -1.
        if (reportStateChanges && previous.networkId != networkId) {
            synchronized(lock) {
                listener?.onEvent(networkId, "NETWORK_STATE_CHANGED", null)
            }
        }
        return NetworkSnapshot(state, networkId)
    }

    fun notifyNetworkDetected(info: NetworkSnapshot, source: String) {
        synchronized(lock) {
            listener?.onNetworkDetected("NETWORK_DETECTED", info.state, source)
            listener?.onEvent(info.networkId, "NETWORK_STATE_DETECTED", source)
        }
    }

    /**
     * Reads the debug setting again to choose what to undo, so it must match what start saw; the
     * detector thread is only interrupted, not joined.
     */
    fun stop() {
        val settings = (appContext.component as AppComponent).settings
        if (settings.appSettings.debugEnabled) {
            networkSource.registrar.unregisterCallback(this)
            networkSource.registrar.unregisterDefault(this)
        } else if (detectorThread != null) {
            if (detectorThread!!.isAlive) {
                detectorThread!!.interrupt()
            }
        }
    }

}
