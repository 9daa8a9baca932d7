package unnamed

import android.content.ContentResolver
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import org.json.JSONObject

/**
 * The telephony runner of one subscription: its cell info, the NR-ARFCN range cell triggers
 * accept (the cell config's "nr_arfcn_start".."nr_arfcn_end"; 0..0, any) and the device's capabilities.
 */
class JobRunner(
    deviceInfo: DeviceInfo,
    connectionState: Any?,
    @JvmField val telephonyManager: TelephonyManager,
    systemClock: Any?,
    subscriptionSettings: Any?,
    subscription: Subscription,
    networkSource: NetworkSource,
    tracker: AnalyticsTracker,
    cellularTrigger: Any?,
    subscriptionId: Int,
    cellConfig: JSONObject?,
    contentResolver: ContentResolver,
    packageManager: PackageManager,
    connectivityManager: ConnectivityManager,
    val errorReporter: ErrorReporter,
) : TelephonySource {
    override val nrArfcnRange = ArfcnRange(cellConfig?.optLong("nr_arfcn_start") ?: 0L, cellConfig?.optLong("nr_arfcn_end") ?: 0L)
    override val capabilities = deviceInfo

    // Cell info needs the location permission; without it no cell is seen.
    override fun cellInfos(): List<CellInfo> =
        try {
            telephonyManager.allCellInfo ?: emptyList()
        } catch (e: SecurityException) {
            errorReporter.report(e)
            emptyList()
        }
}
