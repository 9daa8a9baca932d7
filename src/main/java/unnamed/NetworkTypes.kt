package unnamed

import android.net.Network
import android.net.NetworkCapabilities

/** The onAvailable part of a ConnectivityManager network callback. */
interface AvailabilityListener {
    fun onAvailable(network: Network)
}

/** The onCapabilitiesChanged part of a ConnectivityManager network callback. */
interface CapabilityListener {
    fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities)
}

/** Receives the network changes a NetworkMonitor sees during a run. */
interface NetworkListener {
    fun onNetworkState(state: NetworkState)

    fun onEvent(networkId: Int, event: String, source: String?)

    fun onNetworkDetected(event: String, state: NetworkState, source: String)
}

/** A network's type, subtype and Wi-Fi SSID. */
data class NetworkState(@JvmField val category: Int?, @JvmField val subtype: Int?, @JvmField val ssid: String?)

/** A network state with its network id (-1 when unknown). */
data class NetworkSnapshot(@JvmField val state: NetworkState, @JvmField val networkId: Int)

/** The app component as NetworkMonitor reads it: debug mode uses platform callbacks in place of the detector thread. */
class AppComponent(@JvmField val settings: ComponentSettings = ComponentSettings())

class ComponentSettings(@JvmField val appSettings: AppSettings = AppSettings())

class AppSettings(@JvmField var debugEnabled: Boolean = false)
