/*
 * Evaluates one device-state trigger. Each constructor pairs a condition enum with the source that
 * can answer it, records a numeric kind, and passes a source to BaseTrigger. isSatisfied switches
 * on that kind and casts condition and context back to the types that constructor took. It then
 * reads live system state, such as audio mode, the battery broadcast, cell info, connectivity,
 * location, power, screen or Wi-Fi, and compares it with the condition. The kind set at
 * construction and the casts in isSatisfied must stay in step, or a cast throws
 * ClassCastException.
 */
package unnamed

import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager.MODE_CALL_REDIRECT
import android.media.AudioManager.MODE_CALL_SCREENING
import android.media.AudioManager.MODE_COMMUNICATION_REDIRECT
import android.media.AudioManager.MODE_IN_CALL
import android.media.AudioManager.MODE_IN_COMMUNICATION
import android.media.AudioManager.MODE_RINGTONE
import android.os.BatteryManager
import android.telephony.CellIdentityNr
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

/**
 * Thirteen constructors cover kinds 0 to 12, and only kind decides which isSatisfied branch runs.
 */
class TriggerCondition : BaseTrigger {

    /**
     * Any value outside 0 to 11 falls into the final Wi-Fi branch of isSatisfied.
     */
    @JvmField val kind: Int
    @JvmField val triggerType: TriggerType
    /**
     * Stored as Any; its real type depends on kind and is recovered by a cast in isSatisfied.
     */
    @JvmField val condition: Any
    /**
     * Normally the source the condition is checked against, which is also the object handed to
     * BaseTrigger.
     */
    @JvmField val context: Any

    /**
     * Each constructor copies triggerType from its condition object, so the trigger type is fixed
     * for the object's lifetime.
     */
    constructor(con: PowerConnectionCondition, ctx: PowerSource) : super(ctx) { kind = 10; condition = con; context = ctx; triggerType = con.triggerType }
    constructor(con: NetworkGenerationCondition, ctx: CellularNetworkSource) : super(ctx) { kind = 9; condition = con; context = ctx; triggerType = con.triggerType }
    constructor(con: BatteryLevelCondition, ctx: PowerSource) : super(ctx) { kind = 2; condition = con; context = ctx; triggerType = con.triggerType }
    constructor(con: CellTypeCondition, ctx: DataSourceHolder) : super(ctx) { kind = 3; condition = con; context = ctx; triggerType = con.triggerType }
    constructor(con: LocationEnabledCondition, ctx: LocationSource) : super(ctx) { kind = 5; condition = con; context = ctx; triggerType = con.triggerType }
    constructor(con: LocationFixCondition, ctx: LocationFixSource) : super(ctx) { kind = 6; condition = con; context = ctx; triggerType = con.triggerType }
    /**
     * Roles are reversed for kind 0: the DataSourceHolder is stored as condition and passed to
     * BaseTrigger, while the StandbyBucketCondition is stored as context and supplies triggerType,
     * and branch 0 casts to match.
     */
    constructor(con: DataSourceHolder, ctx: StandbyBucketCondition) : super(con) { kind = 0; condition = con; context = ctx; triggerType = ctx.triggerType }
    constructor(con: ScreenCondition, ctx: DataSourceHolder) : super(ctx) { kind = 11; condition = con; context = ctx; triggerType = con.triggerType }
    constructor(con: WifiCondition, ctx: DataSourceHolder) : super(ctx) { kind = 12; condition = con; context = ctx; triggerType = con.triggerType }
    constructor(con: CellularConnectionCondition, ctx: CellularConnectionSource) : super(ctx) { kind = 4; condition = con; context = ctx; triggerType = con.triggerType }
    constructor(con: NetworkBlockCondition, ctx: NetworkBlockSource) : super(ctx) { kind = 7; condition = con; context = ctx; triggerType = con.triggerType }
    constructor(con: AudioCondition, ctx: AudioSource) : super(ctx) { kind = 1; condition = con; context = ctx; triggerType = con.triggerType }
    constructor(con: NetworkConnectionCondition, ctx: NetworkConnectionSource) : super(ctx) { kind = 8; condition = con; context = ctx; triggerType = con.triggerType }

    /**
     * Every kind, listed or not, returns the stored triggerType, so the when never changes the
     * result.
     */
    override fun getTriggerType(): TriggerType {
        return when (kind) {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 12 -> triggerType
            else -> triggerType
        }
    }

    /**
     * State is read fresh on each call, not cached; sensor is used only by the location-fix and
     * network-block branches.
     */
    override fun isSatisfied(sensor: SensorState): Boolean {
        val context = this.context
        when (kind) {
            0 -> {
                val bucketCondition = context as StandbyBucketCondition
                val holder = condition as DataSourceHolder
                val maxBucket = bucketCondition.rawBucketValue
                val bucket = (holder.source as SystemInfo).appStandbyBucket()
                // The holder's source must be a SystemInfo. A null bucket counts as satisfied;
                // otherwise the bucket must not exceed the raw maximum, so bucket 20 against a
                // maximum of 30 passes and 40 fails.
                return bucket == null || bucket <= maxBucket
            }
            1 -> {

                val audioSource = context as AudioSource
                val audioManager = audioSource.audioManager
                // AudioManager mode values
                val mode = audioManager.mode
                // Each flag tests the current audio mode against a fixed set of mode values. onCall is
                // true if the mode is in either set.
                val telephonyCall = mode == MODE_RINGTONE || mode == MODE_IN_CALL || mode == MODE_CALL_SCREENING || mode == MODE_CALL_REDIRECT
                // onCall adds the communication modes to the telephony set, so
                // MODE_IN_COMMUNICATION counts as on a call but not as on a telephony call.
                val voipMode = audioManager.mode
                val onCall = telephonyCall || voipMode == MODE_RINGTONE || voipMode == MODE_COMMUNICATION_REDIRECT || voipMode == MODE_IN_COMMUNICATION || voipMode == MODE_CALL_SCREENING
                val telephonyMode = audioManager.mode
                val onTelephonyCall = telephonyMode == MODE_RINGTONE || telephonyMode == MODE_IN_CALL || telephonyMode == MODE_CALL_SCREENING || telephonyMode == MODE_CALL_REDIRECT
                val voipCallMode = audioManager.mode
                // MODE_RINGTONE and MODE_CALL_SCREENING appear in both the telephony and VoIP
                // sets, so in those modes the telephony and VoIP conditions both hold.
                val onVoipCall = voipCallMode == MODE_RINGTONE || voipCallMode == MODE_COMMUNICATION_REDIRECT || voipCallMode == MODE_IN_COMMUNICATION || voipCallMode == MODE_CALL_SCREENING

                val satisfied = when (condition as AudioCondition) {
                    AudioCondition.AUDIO_ON_CALL -> onCall
                    AudioCondition.AUDIO_NOT_ON_CALL -> !onCall
                    AudioCondition.AUDIO_ON_TELEPHONY_CALL -> onTelephonyCall
                    AudioCondition.AUDIO_NOT_ON_TELEPHONY_CALL -> !onTelephonyCall
                    AudioCondition.AUDIO_ON_VOIP_CALL -> onVoipCall
                    AudioCondition.AUDIO_NOT_ON_VOIP_CALL -> !onVoipCall
                    else -> {
                        // An unmatched enum value reports not satisfied once the no-branch hook
                        // has run.
                        WhenErrors.noBranchMatched()
                        return false
                    }
                }
                condition.toString()
                return satisfied
            }
            2 -> {
                val powerSource = context as PowerSource
                val levelCondition = condition as BatteryLevelCondition
                val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // A null receiver returns the last sticky battery broadcast without subscribing.
                // If none comes back, level and scale both default to 1, which gives 100 percent.
                val battery = powerSource.context.registerReceiver(null, filter)
                val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, 1) ?: 1
                val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, 1) ?: 1

                val percent = level.toFloat() * 100 / scale.toFloat()

                // Any condition other than OK is treated as the low case. Level 12 of scale 100
                // gives 12.0 and satisfies it, and exactly 15.0 still counts as low.
                return if (levelCondition == BatteryLevelCondition.OK) percent > 15.0F else percent <= 15.0F
            }
            3 -> {
                val holder = context as DataSourceHolder
                val cellCondition = condition as CellTypeCondition

                return when(cellCondition){


                    // Satisfied when at least one cellInfos entry has this technology; an empty
                    // list gives false.
                    CellTypeCondition.LTE_CELL -> (holder.source as TelephonySource).cellInfos().any{it is CellInfoLte }

                    CellTypeCondition.NR_CELL -> {
                        val telephony = holder.source as TelephonySource
                        val range = telephony.nrArfcnRange
                        for (info in telephony.cellInfos()) {
                            // NR cells are considered only when the capabilities report NR
                            // support; otherwise nothing matches and the branch ends with false.
                            if (telephony.capabilities.supportsNr() && info is CellInfoNr) {
                                val end = range.end
                                // An empty range accepts any NR cell
                                if (range.start == 0L && end == 0L) {
                                    return true
                                }
                                val identity = info.cellIdentity as CellIdentityNr
                                val arfcn = identity.nrarfcn.toLong()
                                // Both ends are inclusive: with start 100 and end 200, ARFCN 150
                                // and 200 match while 250 does not.
                                if (range.start <= arfcn && arfcn <= end) {
                                    return true
                                }
                            }
                        }
                        false
                    }
                    CellTypeCondition.GSM_CELL -> (holder.source as TelephonySource).cellInfos().any{it is CellInfoGsm }
                    CellTypeCondition.CDMA_CELL -> (holder.source as TelephonySource).cellInfos().any{it is CellInfoCdma }
                    CellTypeCondition.WCDMA_CELL -> (holder.source as TelephonySource).cellInfos().any{it is CellInfoWcdma }
                    else -> {
                        WhenErrors.noBranchMatched()
                        false
                    }
                }

            }
            4 -> {
                val ctx = context as CellularConnectionSource
                return if ((condition as CellularConnectionCondition) == CellularConnectionCondition.CONNECTED)
                    // Only the state for (0, 0) is consulted; a state that is neither CONNECTED
                    // nor DISCONNECTED fails both conditions.
                    ctx.connectivity.stateOf(0, 0) == ConnectionState.CONNECTED
                else
                    ctx.connectivity.stateOf(0, 0) == ConnectionState.DISCONNECTED
            }


            5 -> {
                val locationSource = context as LocationSource
                val enabledCondition = condition as LocationEnabledCondition
                return when (enabledCondition) {
                    // The current value is cast to LocationStatus, so it must be a non-null
                    // LocationStatus whenever a mandatory condition is checked.
                    LocationEnabledCondition.LOCATION_ENABLED_MANDATORY -> (locationSource.locationState.current as LocationStatus).locationEnabled
                    LocationEnabledCondition.LOCATION_DISABLED_MANDATORY -> !(locationSource.locationState.current as LocationStatus).locationEnabled
                    // Optional conditions pass whatever the location setting is.
                    LocationEnabledCondition.LOCATION_ENABLED_OPTIONAL -> true
                    LocationEnabledCondition.LOCATION_DISABLED_OPTIONAL -> true
                    else -> {
                        WhenErrors.noBranchMatched()
                        false
                    }
                }
            }
            6 -> {
                val fixSource = context as LocationFixSource
                val fixCondition = condition as LocationFixCondition
                return when (fixCondition) {
                    LocationFixCondition.LOCATION_HAS_IMPROVED -> fixSource.hasImprovedLocation(sensor)
                    // Expired is exactly the negation of an improved fix for this sensor.
                    LocationFixCondition.LOCATION_EXPIRED -> !fixSource.hasImprovedLocation(sensor)
                    else -> {
                        WhenErrors.noBranchMatched()
                        false
                    }
                }
            }
            7 -> {
                val blockSource = context as NetworkBlockSource
                val blockCondition = condition as NetworkBlockCondition
                val blocked = when (blockCondition) {
                    NetworkBlockCondition.NETWORK_BLOCKED -> blockSource.blocked
                    NetworkBlockCondition.NETWORK_UNBLOCKED -> {
                        blockCondition.toString()
                        // For NETWORK_UNBLOCKED a null blocked value counts as unblocked, while
                        // NETWORK_BLOCKED passes only when blocked is true, because the final
                        // comparison is with true.
                        blockSource.blocked != true
                    }
                    else -> {
                        WhenErrors.noBranchMatched()
                        return false
                    }
                }
                // Called only for a known condition, because the else branch returns before
                // reaching this line.
                sensor.onEvaluated()
                return blocked == true
            }
            8 -> {
                val connectionSource = context as NetworkConnectionSource
                connectionSource.connectivity.stateOf(0, 0).toString()
                connectionSource.connectivity.stateOf(1, 1).toString()
                return when (condition as NetworkConnectionCondition) {
                    // CONNECTED needs either network (1, 1) or (0, 0) to be connected, while
                    // DISCONNECTED needs both to be disconnected; a pair with no connection but
                    // one network in another state satisfies neither.
                    NetworkConnectionCondition.CONNECTED -> connectionSource.connectivity.stateOf(1, 1) == ConnectionState.CONNECTED || connectionSource.connectivity.stateOf(0, 0) == ConnectionState.CONNECTED
                    NetworkConnectionCondition.DISCONNECTED -> connectionSource.connectivity.stateOf(0, 0) == ConnectionState.DISCONNECTED && connectionSource.connectivity.stateOf(1, 1) == ConnectionState.DISCONNECTED
                    else -> {
                        WhenErrors.noBranchMatched()
                        false
                    }
                }
            }
            9 -> {
                val ctx = context as CellularNetworkSource
                val generationCondition = condition as NetworkGenerationCondition
                return when (generationCondition) {
                    NetworkGenerationCondition.TWO_G_CONNECTED -> ctx.telephony.networkGeneration() == NetworkGeneration.TWO_G
                    // Each DISCONNECTED variant holds for any generation value other than its own,
                    // including a value outside the four listed.
                    NetworkGenerationCondition.TWO_G_DISCONNECTED -> ctx.telephony.networkGeneration() != NetworkGeneration.TWO_G
                    NetworkGenerationCondition.THREE_G_CONNECTED -> ctx.telephony.networkGeneration() == NetworkGeneration.THREE_G
                    NetworkGenerationCondition.THREE_G_DISCONNECTED -> ctx.telephony.networkGeneration() != NetworkGeneration.THREE_G
                    NetworkGenerationCondition.FOUR_G_CONNECTED -> ctx.telephony.networkGeneration() == NetworkGeneration.FOUR_G
                    NetworkGenerationCondition.FOUR_G_DISCONNECTED -> ctx.telephony.networkGeneration() != NetworkGeneration.FOUR_G
                    NetworkGenerationCondition.FIVE_G_CONNECTED -> ctx.telephony.networkGeneration() == NetworkGeneration.FIVE_G
                    NetworkGenerationCondition.FIVE_G_DISCONNECTED -> ctx.telephony.networkGeneration() != NetworkGeneration.FIVE_G
                    NetworkGenerationCondition.FIVE_G_AVAILABLE -> {
                        val telephony = ctx.telephony
                        val info = telephony.systemInfo
                        val networkType = telephony.networkType()
                        val nrState = info.nrState()
                        // 5G counts as available when the NR state equals the NOT_RESTRICTED or
                        // CONNECTED value, or the network type maps to FIVE_G, so this can pass
                        // while the network type itself is not 5G.
                        nrState == NrState.NOT_RESTRICTED.nrValue ||
                                nrState == NrState.CONNECTED.nrValue ||
                                (info.generationFor(networkType) == NetworkGeneration.FIVE_G)
                    }
                    NetworkGenerationCondition.FIVE_G_MMWAVE_ENABLED -> ctx.isMmWaveEnabled()
                    NetworkGenerationCondition.FIVE_G_MMWAVE_DISABLED -> !ctx.isMmWaveEnabled()
                    // Standalone needs the NR network type and NR support together; the
                    // disconnected case is the exact negation.
                    NetworkGenerationCondition.FIVE_G_STANDALONE_CONNECTED -> ctx.telephony.networkType() == TelephonyManager.NETWORK_TYPE_NR && ctx.telephony.capabilities.supportsNr()
                    NetworkGenerationCondition.FIVE_G_STANDALONE_DISCONNECTED -> !(ctx.telephony.networkType() == TelephonyManager.NETWORK_TYPE_NR && ctx.telephony.capabilities.supportsNr())
                    else -> {
                        WhenErrors.noBranchMatched()
                        false
                    }
                }
            }
            10 -> {
                val powerCondition = condition as PowerConnectionCondition
                val powerSource = context as PowerSource

                // Every condition other than CONNECTED is treated as its negation, and each call
                // queries the source again.
                if (powerCondition == PowerConnectionCondition.CONNECTED) {
                    return powerSource.isPowerConnected()
                } else {
                    return !powerSource.isPowerConnected()
                }

            }
            11 -> {
                val holder = context as DataSourceHolder
                val screenCondition = condition as ScreenCondition
                return when (screenCondition) {
                    ScreenCondition.SCREEN_ON -> {
                        // A null powerManager makes the !! throw NullPointerException instead of
                        // returning false; the bare safe call before it has no effect on the
                        // result.
                        val powerManager = (holder.source as PowerManagerHolder).powerManager
                        powerManager?.isInteractive
                        (powerManager?.isInteractive)!!
                    }
                    ScreenCondition.SCREEN_OFF -> {
                        val powerManager = (holder.source as PowerManagerHolder).powerManager
                        powerManager?.isInteractive
                        !(powerManager?.isInteractive)!!
                    }
                    else -> {
                        WhenErrors.noBranchMatched()
                        false
                    }
                }
            }
            else -> {
                // Reached for kind 12 and any kind outside 0 to 11; every condition other than ON
                // is treated as Wi-Fi off.
                val wifiCondition = condition as WifiCondition
                val holder = context as DataSourceHolder
                val wifiManager = (holder.source as ConnectivityInfo).wifiManager
                // Only whether Wi-Fi is switched on is checked, not whether it is connected to a
                // network.
                val wifiEnabled = wifiManager.isWifiEnabled
                return when (wifiCondition) {
                    WifiCondition.ON -> wifiEnabled
                    else -> !wifiEnabled

                }
            }

        }
    }
}
