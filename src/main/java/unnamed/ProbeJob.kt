/*
 * Runs one of three background checks, chosen by the constructor that built the job, and reports
 * the outcome through the base class's execute, onSuccess and onFailure and the optional callback.
 * Mode 0 fetches one randomly picked sample, pads the run out to a configured window, then checks
 * connectivity and HTTP status. Mode 1 passes when a recent location or a recent stored public IP
 * exists. Mode 2 may upload a device description to a config endpoint, and in every case emits a
 * ConfigResult. The owner and state fields hold a different type in each mode, and execute casts
 * them, so each branch relies on its matching constructor.
 */
package unnamed

import android.net.NetworkInfo
import android.os.Build
import java.util.HashMap
import kotlin.random.Random
import kotlin.text.Charsets
import org.json.JSONException
import org.json.JSONObject

class ProbeJob : LocationRecord {

    /**
     * Picks the branch in execute. Each constructor fixes it to 0, 1 or 2, and it never changes
     * afterwards.
     */
    @JvmField
    val mode: Int
    @JvmField
    val taskName: String

    /**
     * Sets up the network-restriction check. Mode 0 later casts owner to PlayerComponents and
     * state to NetworkSource.
     */
    constructor(
        owner: PlayerComponents,
        clock: Scheduler,
        state: NetworkSource,
        listener: ProgressListener,
        name: String
    ) : super(listener, name) {
        this.mode = 0
        this.owner = owner
        this.clock = clock
        this.state = state
        this.taskName = "CHECK_BACKGROUND_NETWORK_RESTRICTIONS"
    }

    /**
     * Sets up the config upload. state is left null here and is replaced by the ConfigResult that
     * the run produces.
     */
    constructor(
        owner: ConfigUpload,
        clock: Scheduler,
        listener: ProgressListener,
        name: String
    ) : super(listener, name) {
        this.mode = 2
        this.owner = owner
        this.clock = clock
        this.taskName = "UPDATE_CONFIG"
    }


    @JvmField
    val owner: Any
    @JvmField
    val clock: Scheduler
    // Network source, prefs holder or the last config result, depending on the mode
    @JvmField
    var state: Any? = null

    /**
     * Sets up the location or public IP check. Mode 1 later casts owner to LocalStore and state to
     * PrefsHolder.
     */
    constructor(
        clock: Scheduler,
        owner: LocalStore,
        state: PrefsHolder,
        listener: ProgressListener,
        name: String
    ) : super(listener, name) {

        this.mode = 1
        this.clock = clock
        this.owner = owner
        this.state = state
        this.taskName = "FRESH_LOCATION_OR_WIFI_IP"
    }

    override fun getTaskName(): String {
        return when (mode) {
            0 -> taskName
            1 -> taskName
            else -> taskName
        }
    }

    /**
     * Every branch calls super.execute first, then exactly one of onSuccess or onFailure, and only
     * then the callback.
     */
    override fun execute(jobId: Long, cause: String, isRetry: Boolean) {

        // 0: network restriction check, 1: fresh location or public ip check, 2: config upload
        when (mode) {
            0 -> {

                super.execute(jobId, cause, isRetry)

                val config = request().config
                val params = config.params
                val window = config.window
                val duration = window.durationMs

                val collector = SampleCollector(
                    (owner as PlayerComponents).sampler,
                    (owner as PlayerComponents).validator,
                    (owner as PlayerComponents).threadFactory
                )

                val start = System.currentTimeMillis()

                // random throws NoSuchElementException on an empty list, so params.samples must
                // hold at least one sample.
                val sample = params.samples
                    .random(Random.Default)

                val req = SampleRequest(
                    endpoint = sample.endpoint,
                    count = sample.count,
                    startMs = sample.startMs,
                    timeoutMs = sample.timeoutMs
                )

                val resp = collector.collect(req, sample)

                val elapsed = System.currentTimeMillis() - start
                // For example, a 10000 ms window and a 3500 ms collection sleep for 6500 ms on the
                // calling thread. A collection that overruns the window causes no sleep.
                val remaining = duration - elapsed

                if (remaining > 0) {
                    Thread.sleep(remaining)
                }

                if (window.requireNetwork) {
                    val type = (state as NetworkSource).currentNetworkType()
                    // The check passes only when currentNetworkType returns a value equal to the
                    // ordinal of CONNECTED.
                    val ok = type == NetworkInfo.DetailedState.CONNECTED.ordinal

                    if (!ok) {
                        super.onFailure(jobId)
                        callback?.onError(taskName, "no_connection")
                        return
                    }
                }

                if (window.requireStatusOk) {
                    val code = resp.code
                    // Any 2xx code passes, so 204 succeeds and 301 fails. This failure reports the
                    // same "no_connection" message as the network check.
                    val ok = code in 200..299

                    if (!ok) {
                        super.onFailure(jobId)
                        callback?.onError(taskName, "no_connection")
                        return
                    }
                }
                super.onSuccess(jobId)
                callback?.onComplete(taskName, null)
            }
            1 -> {

                super.execute(jobId, cause, isRetry)

                val hasLoc = (owner as LocalStore).locationRepository
                    .hasRecentLocation(clock, request().config.label)

                var hasIp = false
                val ipStr = (state as PrefsHolder)
                    .prefs
                    .getString("last_public_ips", null)

                if (!ipStr.isNullOrBlank()) {
                    try {
                        val json = JSONObject(ipStr)
                        // The entry under key "1" is read. If it is missing, get throws
                        // JSONException, which is swallowed and leaves hasIp false. Only
                        // JSONException is caught.
                        val obj = json["1"] as JSONObject
                        val time = obj.getLong("time")

                        if (time > 0) {
                            // For example, with an interval of 3600000 and now at 10000000, the
                            // cutoff is 6400000, so a stored time of 7000000 counts as recent. A
                            // time of zero or less never counts.
                            val cutoff = System.currentTimeMillis() -
                                    request().config.settings.intervalMs
                            hasIp = time >= cutoff
                        }
                    } catch (_: JSONException) {}
                }

                // The job fails only when both the location and the public IP are missing or
                // stale.
                if (!hasLoc && !hasIp) {
                    super.onFailure(jobId)
                    callback?.onError(
                        taskName,
                        "[$probeId:$jobId] Does not have a recent location or recent public ip"
                    )
                } else {
                    super.onSuccess(jobId)
                    callback?.onComplete(taskName, null)
                }
            }
            else -> {

                super.execute(jobId, cause, isRetry)

                val timestamp = System.currentTimeMillis()
                val upload = owner as ConfigUpload
                val encrypt = request().config.settings.enabled

                val configHolder = upload.configSlot.value
                // With no cached secret, baseUrl is empty, and that empty string is what
                // uploadPayload receives.
                val baseUrl = if (configHolder.getCachedSecret() != null) {
                    "${configHolder.getCachedSecret()?.baseUrl}/config/back"
                } else {
                    ""
                }

                val uploader = upload.uploader
                val fetcher = upload.fetcher

                val now = System.currentTimeMillis()
                val last = fetcher.appContext
                    .container.prefs()
                    .getLong("back", -1L)

                // A day or more since the stored "back" time
                val stale = (now - last) >= 86_400_000L

                // When the context is ready and the stored time is under a day old, the upload is
                // skipped, but a result is still produced below.
                if (!fetcher.appContext.isReady || stale) {

                    val secret = upload.primary.getCachedSecret()

                    // Without a primary secret, nothing is sent and no error is raised.
                    secret?.let { s ->

                        val json = try {
                            JSONObject().apply {
                                put("platform", "android")
                                putSafe("dc_vrs_code", "93.4.2")
                                put("android_sdk", upload.sdkVersion.sdkVersion)
                                upload.sdkVersion.sdkVersionFull?.let {
                                    put("android_sdk_full", it)
                                }
                                putSafe("model", Build.MODEL)

                                // A blank package name on appInfo is filled in from the app
                                // context before it is written, which changes appInfo itself.
                                if (upload.appInfo.packageName.isBlank()) {
                                    upload.appInfo.packageName = upload.appInfo.appContext.packageName
                                }

                                putSafe("package_name", upload.appInfo.packageName)
                                put("android_target_sdk", upload.appInfo.targetSdk())
                                put("client_vrs_code", upload.appInfo.versionCode())
                                put("app_vrs_code", upload.appInfo.versionCode())

                                putSafe("network_id_sim",
                                    (upload.deviceInfo().telephony?.simOperator))

                                putSafe("network_id",
                                    (upload.deviceInfo().telephony?.networkOperator))

                                put("sdk_generation", 4)

                                if (upload.configState.state.hash.isNotEmpty()) {
                                    putSafe("config_hash", upload.configState.state.hash)
                                }

                                if (upload.flags.isEnabled()) {
                                    upload.addExtras(this)
                                }

                                putSafe("media3_version",
                                    if (upload.mediaSlot.value.isAvailable(LibraryType.MEDIA3))
                                        DeviceInfoProvider.version() else null)

                                put("media3_dash_available",
                                    if (upload.libraryChecker.isAvailable(LibraryType.MEDIA3_DASH)) 1 else 0)

                                put("media3_hls_available",
                                    if (upload.libraryChecker.isAvailable(LibraryType.MEDIA3_HLS)) 1 else 0)

                                putSafe("apn", upload.deviceInfo().apn())
                                putSafe("locale", upload.localeProvider.locale())
                                putSafe("sdk_package_name", "com.opensignal.sdk")

                                putSafe("registration_key",
                                    upload.prefs.getString("registration_key", null))
                            }
                        } catch (e: JSONException) {
                            // A JSONException thrown anywhere while building the object replaces
                            // the whole payload with the fallback object.
                            JsonFallback.build(upload.context, e)
                        }

                        var payload = json.toString()

                        // When encryption is on, the encrypted String is re-encoded as UTF-8
                        // below, and the X-Encrypted header carries the same flag.
                        if (encrypt) {
                            payload = upload.encryptor.encryptAes(payload.toByteArray(Charsets.UTF_8))
                        }

                        val bytes = payload.toByteArray(Charsets.UTF_8)

                        // pendingUpload is set only around the uploadPayload call and cleared
                        // right after it returns.
                        uploader.pendingUpload = upload

                        val headers = HashMap<String, String>().apply {
                            put("X-CLIENT-ID", s.clientId)
                            put("X-CLIENT-SECRET", s.clientSecret)
                            put("X-Encrypted", encrypt.toString())
                            put("X-Encryption-Version", "2")
                            put("Accept", "application/json; version=1.0")
                            put("Content-Type", "application/json; charset=utf-8")
                        }

                        uploader.uploadPayload(baseUrl, bytes, headers, 0, true)

                        uploader.pendingUpload = null
                    }
                }

                // The code is always 1, whether or not an upload took place.
                val result = ConfigResult(
                    code = 1,
                    origin = source,
                    timestamp = timestamp,
                    attemptId = probeId
                )

                // The result is kept in state, so onData and onComplete receive the same object.
                state = result
                callback?.onData(taskName, result)

                super.onSuccess(jobId)
                callback?.onComplete(taskName, state as ConfigResult)
            }
        }
    }
}
