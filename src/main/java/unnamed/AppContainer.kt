/*
 * Builds the SDK's shared objects for one application context and hands them out through
 * accessors. Constructing a container publishes it in the companion, so code without a reference
 * reaches it through AppContainer.instance. Collaborators declared by lazy are made once, on first
 * access, and then shared. Accessors written as plain constructor calls, such as settingsStore,
 * store, subscriptionSettings and telephonyStore, build a new object on every call. Many accessors
 * are aliases that return one object, so state written under one name is seen under the others.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.hardware.SensorManager
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Looper
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * The app-wide service locator. Accessors hand out the shared collaborators, made on first use;
 * the nullable fields are the caches JobFactory fills and reads itself.
 */
class AppContainer(private val app: Context) {
    /**
     * Runs on every construction, so the most recently built container replaces any earlier one in
     * instance.
     */
    init {
        instance = this
    }

    @JvmField var appLifecycleSource: AppLifecycleSource? = null
    @JvmField var appVisibilityRepo: AppVisibilityRepo? = null
    @JvmField var assistant: StatusHolder? = null
    @JvmField var assistantJobMapper: JobMapper? = null
    @JvmField var batteryManager: BatteryManager? = null
    @JvmField var batteryStatus: StatusHolder? = null
    @JvmField var cellularConnectedSource: ConnectedStateSource? = null
    @JvmField var configUpdater: ConfigUpdater? = null
    @JvmField var connectionDetailsFetcher: ConnectionDetailsFetcher? = null
    @JvmField var connectionSwitcherFactory: ComponentRegistry? = null
    @JvmField var dataUsageCollector: DataUsageCollector? = null
    @JvmField var dependencyVersion: EndpointsHolder? = null
    @JvmField var deviceHardware: DeviceHardware? = null
    @JvmField var deviceSettings: AppContext? = null
    @JvmField var deviceWifiSource: WifiSource? = null
    @JvmField var dhcpStatus: ComponentRegistry? = null
    @JvmField var endpoints: EndpointsHolder? = null
    @JvmField var euiccManager: EuiccManager? = null
    @JvmField var euiccSource: StatusHolder? = null
    @JvmField var fiveGFactory: AppContext? = null
    @JvmField var hmacHeader: ConfigMapper? = null
    @JvmField var jobResultsUploader: JobResultsUploader? = null
    @JvmField var latencyResultItemMapper: LatencyMapper? = null
    @JvmField var liveVideoCheckerFactory: PairedComponents? = null
    @JvmField var locationSettingsSource: LocationSettingsSource? = null
    @JvmField var memoryRounding: ResponseValidator? = null
    @JvmField var networkRegistrationJson: NetworkRegistrationJson? = null
    @JvmField var ramInfo: TypedHolder? = null
    @JvmField var recipeEvaluator: RecipeEvaluator? = null
    @JvmField var remoteUrlResponseMapper: ResultDispatcher? = null
    @JvmField var sensorManager: SensorManager? = null
    @JvmField var sentResultsRepository: TypedHolder? = null
    @JvmField var storageInfo: StorageInfo? = null
    @JvmField var triggerRegistry: TriggerRegistry? = null
    @JvmField var uploadJobDataMapper: UploadDataMapper? = null
    @JvmField var videoMeasurementMapper: ResultDispatcher? = null
    @JvmField var wifiInformationExtractor: ElementExtractor? = null
    @JvmField var wifiInformationFormatter: ResponseValidator? = null
    @JvmField var wifiScanInfoRepo: WifiScanInfoRepo? = null
    @JvmField var networkCapability: StatusHolder? = null
    @JvmField var serviceStateDetectorFactory: DeviceInfoProvider? = null
    @JvmField var internalServiceStateProvider: PairedComponents? = null
    @JvmField var speedTestConfigMapper: ConfigMapper? = null
    @JvmField var testFactory: TestFactory? = null
    @JvmField var videoResourceGetterFactory: ResourceHolder? = null
    @JvmField var networkResource: ResourceHolder? = null
    @JvmField var systemClockCompat: ElementExtractor? = null
    @JvmField var tutLoggingThreadFactory: LoggingThreadFactory? = null
    @JvmField var handlerThreadFactory: AppContext? = null
    @JvmField var wifiSsidMatcher: ResultDispatcher? = null
    @JvmField var bootSource: BroadcastSource? = null
    @JvmField var shutdownSource: BroadcastSource? = null
    @JvmField var wifiScanSource: BroadcastSource? = null
    @JvmField var audioStateSource: AudioStateSource? = null
    @JvmField var locationImprovedSource: LocationImprovedSource? = null
    @JvmField var locationExpiredSource: LocationExpiredSource? = null
    @JvmField var appBucketSource: TriggerSource? = null
    @JvmField var cellSource: TriggerSource? = null
    @JvmField var wifiOnOffSource: TriggerSource? = null
    @JvmField var networkConnectedSource: NetworkConnectionSource? = null
    @JvmField var connectionChangedSource: ConnectionChangedSource? = null
    @JvmField var wifiConnectedSource: ConnectedStateSource? = null
    @JvmField var scheduleConfigMapper: ConfigMapper? = null
    @JvmField var dataUsageLimitsMapper: DataUsageLimitsMapper? = null

    /**
     * These are Lazy objects exposed as fields, not values: a caller reads .value, which builds
     * the object on first read. Kotlin's default lazy is synchronized, so concurrent first reads
     * get one instance.
     */
    @JvmField val connectionStateValue = lazy { ConnectionStateValue() }
    @JvmField val probeResponse = lazy { ProbeResponse() }
    /**
     * A separate lazy from probeResponse, so the two are distinct ProbeResponse objects.
     */
    @JvmField val secondaryProbeResponse = lazy { ProbeResponse() }
    @JvmField val probeValue = lazy { ProbeValue() }
    /**
     * Holds one SettingsStore made on first read, whereas settingsStore() returns a new wrapper on
     * each call; both sit over the same prefs.
     */
    @JvmField val versionStore = lazy { settingsStore() }
    /**
     * The source is built with the ConnectivityManager looked up at the moment of first read.
     */
    @JvmField val wifiEventValue = lazy { NetworkBlockSource(connectivityManager()) }
    @JvmField val batteryValue = lazy { SingleTriggerSource() }
    /**
     * Private, but taskOwnerHolder() hands out this Lazy itself rather than its value.
     */
    private val taskOwner = lazy { TaskOwner() }

    private val scheduler by lazy { Scheduler(0) }
    /**
     * Every accessor that touches prefs shares this one private SharedPreferences file.
     */
    private val prefs by lazy { app.getSharedPreferences("sdk_settings", Context.MODE_PRIVATE) }
    private val localStore by lazy { LocalStore(app) }
    private val deviceInfo by lazy { DeviceInfo(app) }
    private val networkSource by lazy { NetworkSource(app) }
    private val errorReporter by lazy { ErrorReporter() }
    private val registration by lazy { Registration() }
    private val progressListener by lazy { ProgressListener() }
    /**
     * Three separate lazies, so the analytics, measurement and secondary trackers are distinct
     * objects, each with its own receiver list.
     */
    private val analyticsTracker by lazy { AnalyticsTracker(app) }
    private val measurementTracker by lazy { AnalyticsTracker(app) }
    private val secondaryAnalytics by lazy { AnalyticsTracker(app) }
    /**
     * Distinct from the JobFactory objects CommandDispatcher submits, which are built fresh for
     * each dispatch.
     */
    private val jobFactory by lazy { JobFactory(this, 0) }
    private val subscriptions by lazy { SubscriptionRegistry() }
    /**
     * Both managers are looked up when this is first needed; five accessors below return this same
     * object.
     */
    private val connectivity by lazy { ConnectivityInfo(connectivityManager(), wifiManager()) }
    private val powerSource by lazy { PowerSource(app) }
    /**
     * threadFactory() passes this holder to every LoggingThreadFactory it makes.
     */
    private val sdkConfig by lazy { ConfigPayload(SdkConfigHolder(SdkConfig())) }
    /**
     * configHolder and resultsRepo both wrap TypedHolders over the shared scheduler, but they are
     * separate holders.
     */
    private val configHolder by lazy { PrimaryHolder(TypedHolder(scheduler)) }
    /**
     * The fetcher's AppContext has this container as owner and no component.
     */
    private val fetcher by lazy { ConfigFetcher(AppContext(this, null)) }
    private val taskRepository by lazy { TaskRepository() }
    private val taskItemStore by lazy { ItemList() }
    private val recordRepository by lazy { RecordRepository() }
    private val resultsRepo by lazy { TypedHolder(scheduler) }
    private val resultValidator by lazy { ResponseValidator(0) }
    private val resultDispatcher by lazy { ResultDispatcher() }
    private val hardwareDetails by lazy { MediaLibraryChecker() }
    /**
     * A cached pool: threads are made by threadFactory() as needed and reused while idle. The
     * factory is created when the pool is first accessed.
     */
    private val executor by lazy { Executors.newCachedThreadPool(threadFactory()) }
    /**
     * Opens sdk.db at version 1; the create and upgrade hooks do nothing, so this helper adds no
     * tables of its own.
     */
    private val database by lazy {
        object : SQLiteOpenHelper(app, "sdk.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }
    /**
     * The sink and the SessionStores share one ItemList, so removeSession edits the same list the
     * stores hold.
     */
    private val sessionStores by lazy {
        val sessions = ItemList()
        // The session sink drops an ended session from the session store.
        val sink = object : EventSink() {
            // Takes the list's own lock, so this removal cannot interleave with other code holding
            // that lock. The trailing Unit makes the override return nothing rather than remove's
            // result.
            override fun removeSession(state: SessionState) = synchronized(sessions.lock) { sessions.items.remove(state); Unit }
        }
        SessionStores(sessions, sink, RecordListHolder(), TypedHolder(scheduler), LockHolder(null))
    }

    fun context(): Context = app
    /**
     * scheduler, clock, clockProvider and systemClock all return the one lazy Scheduler.
     */
    fun scheduler() = scheduler
    fun clock() = scheduler
    fun clockProvider() = scheduler
    fun systemClock() = scheduler
    fun prefs(): SharedPreferences = prefs
    /**
     * Each call wraps prefs in a new SettingsStore; keyStore makes the same call.
     */
    fun settingsStore() = SettingsStore(prefs)
    fun keyStore() = settingsStore()
    fun localStore() = localStore
    /**
     * metadataStore and locationRepo are aliases for the one LocalStore per container.
     */
    fun metadataStore() = localStore
    fun locationRepo() = localStore
    fun deviceInfo() = deviceInfo
    fun networkSource() = networkSource
    fun errorReporter() = errorReporter
    fun registration() = registration
    /**
     * Returns the registration object typed as EventLogger, which compiles only because
     * Registration is one.
     */
    fun eventLogger(): EventLogger = registration
    fun progressListener() = progressListener
    fun analyticsTracker() = analyticsTracker
    fun measurementTracker() = measurementTracker
    fun secondaryAnalytics() = secondaryAnalytics
    fun jobFactory() = jobFactory
    fun subscriptions() = subscriptions
    fun subscriptionRegistry() = subscriptions
    /**
     * A new SubscriptionSettings on each call, so callers share no state through it.
     */
    fun subscriptionSettings() = SubscriptionSettings()
    /**
     * Looks up the Subscription for the default id, creating it if needed; the id is read from a
     * fresh SubscriptionSettings on each call.
     */
    fun defaultSubscription() = subscriptions.forSubscriptionId(subscriptionSettings().defaultSubscriptionId())
    fun telephonyStore() = TelephonyStore(subscriptionSettings(), telephonyInfo())
    /**
     * A new PartsStore on every call; only deviceInfo is shared, and the other four parts are new.
     */
    fun store() = PartsStore(CellDataPart(), AppContext(this, null), deviceInfo, ServiceDataPart(), NetworkDataPart())
    fun sdkConfigHolder() = sdkConfig
    fun sdkConfigMapper() = SdkConfigMapper()
    fun configHolder() = configHolder
    fun buildSettings() = BuildSettings()
    fun fetcher() = fetcher
    fun playerService() = PlayerService()
    fun taskRepository() = taskRepository
    fun taskItemStore() = taskItemStore
    /**
     * Returns the Lazy wrapper, so the TaskOwner is built only when the caller reads its value.
     */
    fun taskOwnerHolder() = taskOwner
    fun commandDispatcher() = CommandDispatcher()
    fun sessionStores() = sessionStores
    fun recordRepository() = recordRepository
    fun database(): SQLiteOpenHelper = database
    fun resultsRepo() = resultsRepo
    fun resultValidator() = resultValidator
    fun resultDispatcher() = resultDispatcher
    fun hardwareDetails() = hardwareDetails
    /**
     * A new provider on each call, over the shared hardwareDetails checker.
     */
    fun deviceInfoProvider() = DeviceInfoProvider(hardwareDetails)
    fun transport() = AssistantTransport()
    fun telephony() = PrefsHolder(prefs)
    fun triggerMapper() = JobMapper(1)
    fun executor() = executor
    /**
     * A new factory on each call; its threads get the SDK- prefix and are tied to the main looper
     * and the shared config payload.
     */
    fun threadFactory() = LoggingThreadFactory("SDK-", handlerFactoryInfo(), sdkConfig)
    fun networkClient() = RequestContext()
    /**
     * All five connection accessors return the same ConnectivityInfo.
     */
    fun connectionDetailsStore() = connectivity
    fun connectionRepository() = connectivity
    fun connectionState() = connectivity
    fun connectionMonitor() = connectivity
    fun networkCallbackSource() = connectivity
    /**
     * powerSource and batterySource return the same PowerSource.
     */
    fun powerSource() = powerSource
    fun batterySource() = powerSource
    /**
     * A new cellular source on each call, built from a fresh TelephonyManager lookup and the
     * shared deviceInfo; cellularTrigger makes the same call.
     */
    fun cellularDataSource() = CellularNetworkSource(telephonyInfo(), deviceInfo)
    fun cellularTrigger() = cellularDataSource()
    fun screenSource() = DataSourceHolder(PowerManagerHolder(deviceStatus()))
    /**
     * Delegates to the shared JobFactory, which this creates if it is the first use.
     */
    fun lifecycle() = jobFactory.appLifecycleSource()
    fun handlerFactoryInfo(): Looper = Looper.getMainLooper()
    /**
     * System services are fetched again on every call; each as-cast throws if getSystemService
     * returns null.
     */
    fun locationSourceFactory() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    fun dataUsageSource(): Any? = app.getSystemService(Context.NETWORK_STATS_SERVICE)
    fun deviceStatus() = app.getSystemService(Context.POWER_SERVICE) as PowerManager
    fun telephonyInfo() = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    fun connectivityManager() = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    fun wifiManager() = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    fun activityManager() = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    fun audioManager() = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    companion object {
        /**
         * lateinit, so reading it before any AppContainer has been constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: AppContainer
    }

    /** The five parts of the store, in the order JobFactory casts them. */
    class PartsStore(
        @JvmField val first: CellDataPart,
        @JvmField val second: AppContext,
        @JvmField val third: DeviceInfo,
        @JvmField val fourth: ServiceDataPart,
        @JvmField val fifth: NetworkDataPart,
    )

    /**
     * The subscription settings and a telephony manager per subscription id; the default id gets
     * the device's own manager where the platform has none for it.
     */
    class TelephonyStore(@JvmField val subscriptionSettings: SubscriptionSettings, private val telephony: TelephonyManager) {
        /**
         * Returns a single-entry map, keyed by the default subscription id as it is when called.
         * For default id 3, the result is {3: the manager for subscription 3}.
         */
        fun telephonyManagers(): Map<Int, TelephonyManager> {
            val id = subscriptionSettings.defaultSubscriptionId()
            return mapOf(id to (telephony.createForSubscriptionId(id) ?: telephony))
        }
    }

    /** The known subscriptions by id; SessionCleaner names the same map `subscriptions`. */
    class SubscriptionRegistry {
        /**
         * Insertion-ordered, so iteration follows the order in which ids were first requested.
         */
        @JvmField val subscriptionsById = LinkedHashMap<Int, Subscription>()
        /**
         * Not a copy: both fields name the same map, so changes made through either show in both.
         */
        @JvmField val subscriptions = subscriptionsById

        /**
         * Synchronized on the map, so two threads asking for a new id get the same Subscription.
         * An unknown id gets an empty Subscription, which is stored before it is returned.
         */
        fun forSubscriptionId(id: Int) = synchronized(subscriptionsById) { subscriptionsById.getOrPut(id) { Subscription() } }
    }

    /** Holds the current SdkConfigHolder. */
    class ConfigPayload(@JvmField var payload: SdkConfigHolder)

    /** Holds the primary config holder of the request components. */
    class PrimaryHolder(@JvmField var primary: TypedHolder)

    /** The build-time settings. No shared upload key ships with this build: a blank one stands. */
    class BuildSettings {
        @JvmField val aesKey = ByteArray(16)

        /**
         * Returns a new PlayerSettings on each call.
         */
        fun configSnapshot() = PlayerSettings()
    }

    /** Hands each player job its own network monitor. */
    inner class PlayerService {
        /**
         * Each call builds a new monitor with a new thread factory and a new AppComponent, sharing
         * only networkSource.
         */
        fun networkMonitor() = NetworkMonitor(networkSource, threadFactory(), AppContext(this@AppContainer, AppComponent()))
    }

    /** Reads and writes the SDK config as JSON ({"core": {"video_enabled": ...}, "cell": {...}}). */
    class SdkConfigMapper {
        /**
         * Each field comes from json when present, otherwise from base, otherwise from a default;
         * a null base leaves only json and the defaults.
         */
        fun fromJson(json: JSONObject, base: SdkConfig?, strict: Boolean): SdkConfig? {
            val config = SdkConfig()
            config.cellConfig = json.optJSONObject("cell") ?: base?.cellConfig
            // optBoolean gives false for a missing key, so base is consulted only when the whole
            // core object is absent. With a base whose videoEnabled is true, {"core":{}} yields
            // false, while {} yields true.
            config.coreConfig.videoEnabled = json.optJSONObject("core")?.optBoolean("video_enabled")
                ?: (base?.coreConfig?.videoEnabled ?: false)
            return config
        }

        /**
         * putOpt skips a null cellConfig, so a config without one writes only the core object.
         */
        fun toJson(config: SdkConfig): JSONObject =
            JSONObject().put("core", JSONObject().put("video_enabled", config.coreConfig.videoEnabled))
                .putOpt("cell", config.cellConfig)
    }

    /** Fetches the SDK config; its context turns active once it has started. */
    class ConfigFetcher(@JvmField val appContext: AppContext) {
        fun start() {
            // The flag is the one AppContext reports through isActive and isReady.
            appContext.active = true
        }
    }

    /** The platform-scheduled task entries (start-up cancels them while iterating) and the triggers registered for them. */
    class TaskRepository {
        /**
         * Copy-on-write, so start-up can iterate while cancel removes entries without a
         * ConcurrentModificationException; each removal copies the list.
         */
        @JvmField val entries = java.util.concurrent.CopyOnWriteArrayList<ScheduledEntry>()
        @JvmField val lock = TaskLock()
        // One registration per trigger group (JobMapper.groupFor), per type for a type with no group.
        @JvmField val registered = LinkedHashMap<Any, JobItem>()

        /**
         * Removes every entry with this id, duplicates included; an unknown id changes nothing.
         */
        fun cancel(id: Int) {
            entries.removeAll { it.id == id }
        }

        /**
         * putIfAbsent keeps the first item per key. A later item of the same group is not stored,
         * and the call returns the item already registered, or null if none was.
         */
        fun register(item: JobItem) = synchronized(registered) { registered.putIfAbsent(JobMapper.groupFor(item.type()) ?: item.type(), item) }

        /**
         * Removes by the same group key, so unregistering any item of a group drops whichever item
         * of that group is registered.
         */
        fun unregister(item: JobItem) = synchronized(registered) { registered.remove(JobMapper.groupFor(item.type()) ?: item.type()) }
    }

    /** Runs the container's commands: a reschedule re-runs the start-up step on the executor. */
    inner class CommandDispatcher {
        /**
         * Each dispatch submits a new JobFactory, built from this container and 0, to the shared
         * executor.
         */
        fun dispatch(trigger: CommandTrigger) = executor.execute(JobFactory(this@AppContainer, 0))
    }

    /** The stored records by key; a session's records are looked up again through it. */
    class RecordRepository {
        /**
         * Keys may be null; a HashMap holds one entry under the null key.
         */
        @JvmField val records = HashMap<Any?, LocationRecord>()

        /**
         * Reads under the map's own lock, so code writing records has to lock the same map for
         * this read to see consistent data.
         */
        fun find(key: Any?, sessionId: String?): LocationRecord? = synchronized(records) { records[key] }
    }
}
