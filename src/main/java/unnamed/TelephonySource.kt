package unnamed

import android.telephony.CellInfo

/** The cells a telephony runner sees, the NR-ARFCN range its config accepts, and the device's NR support. */
interface TelephonySource {
    fun cellInfos(): List<CellInfo>
    val nrArfcnRange: ArfcnRange
    val capabilities: DeviceInfo
}
