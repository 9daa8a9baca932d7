/*
 * Builds the jobs, triggers and shared components of a measurement SDK from one AppContainer, and
 * caches most shared pieces in the container's nullable fields so that later calls reuse them.
 * createJob picks a job class from the ordinal of a JobType, and createTrigger picks a trigger
 * condition and its event source from a second table keyed by the ordinal of a TriggerType.
 * parseTask and taskToJson turn task JSON into a TaskItem and back, and registerTriggers and
 * unregisterTriggers keep the trigger registry and task repository in step while holding the
 * registry's lock. As a CleanupTask, run either dispatches a reschedule command or cancels
 * scheduled work, refreshes subscriptions, reapplies config and restarts the config fetcher.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteException
import android.hardware.SensorManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import com.opensignal.sdk.data.traceroute.Traceroute
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

/**
 * Nearly every getter here follows one pattern: if a container field is null, build the component
 * and store it, then return the field with !!. A component is therefore built at most once per
 * container, and every later caller gets the same instance. triggerRegistry is the only getter
 * that creates its value under a lock. kind is read only by run, where 2 selects the reschedule
 * command and any other value selects the full cleanup sequence.
 */
class JobFactory(
    val container: AppContainer,
    val kind: Int,
) : CleanupTask {
    constructor(container: AppContainer, kind: Int, marker: Boolean) : this(container, kind)

    /**
     * Assembles a JobRunner for one subscription and its TelephonyManager. Nothing in it is
     * cached, so every call builds a new AnalyticsTracker and a new runner. cellConfig is read
     * from the SDK config payload when this method runs, so the runner holds whatever config was
     * current at that moment and does not see later config updates through this argument.
     */
    fun createJobRunner(
        telephony: TelephonyManager,
        subscription: Subscription,
        subscriptionId: Int,
    ): JobRunner {
        val app = container
        val deviceInfo = app.deviceInfo()
        val systemClock = app.systemClock()
        val subscriptionSettings = app.subscriptionSettings()
        val networkSource = app.networkSource()
        val connectionState = app.connectionState()
        // store() returns a five-part tuple. Its parts go to AnalyticsTracker in order after the
        // subscription, and createJob cases 3, 4 and 20 repeat the same positional pattern, so
        // changing the order here changes which slot each part fills.
        val parts = app.store()
        val tracker =
            AnalyticsTracker(
                subscription,
                parts.first,
                parts.second,
                parts.third,
                parts.fourth,
                parts.fifth,
            )
        val cellularTrigger = app.cellularTrigger()
        val cellConfig = app.sdkConfigHolder().payload.config.cellConfig
        val contentResolver = app.context().contentResolver
        val packageManager = app.context().packageManager
        val connectivityManager = app.connectivityManager()
        val errorReporter = app.errorReporter()
        val config = app.sdkConfigHolder().payload.config
        // JobRunner takes its arguments by position, and subscriptionId sits between
        // cellularTrigger and cellConfig rather than next to subscription.
        return JobRunner(
            deviceInfo,
            connectionState,
            telephony,
            systemClock,
            subscriptionSettings,
            subscription,
            networkSource,
            tracker,
            cellularTrigger,
            subscriptionId,
            cellConfig,
            contentResolver,
            packageManager,
            connectivityManager,
            errorReporter,
        )
    }

    /**
     * Builds a runner for the default subscription. testFactory and the cell-type triggers reach
     * this method through app.jobFactory(), so they all depend on the rule below.
     */
    fun defaultJobRunner(): JobRunner {
        val app = container
        val store = app.telephonyStore()
        // The id read here is used twice: once to look up the TelephonyManager and once to resolve
        // the Subscription, so both always refer to the same subscription.
        val subscriptionId = store.subscriptionSettings.defaultSubscriptionId()
        // The result of get is cast to a non-null TelephonyManager. If telephonyManagers() has no
        // entry for the default id, the cast throws instead of returning a runner.
        val telephony = store.telephonyManagers().get(subscriptionId) as TelephonyManager
        return createJobRunner(telephony, app.subscriptions().forSubscriptionId(subscriptionId), subscriptionId)
    }

    /**
     * Builds the condition for createTrigger cases 25 to 28. All four share one
     * LocationSettingsSource, which is created on the first call from the container's prefs, so
     * the conditions differ only in the LocationEnabledCondition they carry.
     */
    fun locationSettingsCondition(conditionKind: LocationEnabledCondition): TriggerCondition {
        val app = container
        if (app.locationSettingsSource == null)
            app.locationSettingsSource = LocationSettingsSource(app.prefs())
        val settingsSource = app.locationSettingsSource!!
        return TriggerCondition(conditionKind, settingsSource)
    }

    /**
     * Builds a new SendResultsJob on every call but builds the JobResultsUploader it uses only
     * once. The uploader's own dependencies are container fields shared with other builders:
     * endpoints is also set by createJob case 0, and hmacHeader by case 33, so whichever path runs
     * first creates the instance that both use. list is the set of names handed to the job: cases
     * 6, 7 and 8 of createJob pass an empty list, "daily" and the job id.
     */
    fun createSendResultsJob(
        type: JobType,
        list: List<String>,
        jobId: String,
    ): SendResultsJob {
        val app = container
        val buildSettings = app.buildSettings()
        val errorReporter = app.errorReporter()
        val scheduler = app.scheduler()
        val progressListener = app.progressListener()
        // The whole uploader graph is built inside this block. Once jobResultsUploader is set,
        // later calls skip the block and reuse the uploader with the dependencies captured on the
        // first call.
        if (app.jobResultsUploader == null) {
            if (app.endpoints == null) app.endpoints = EndpointsHolder(app.buildSettings())
            val endpoints = app.endpoints!!
            val resultsRepo = app.resultsRepo()
            if (app.sentResultsRepository == null) app.sentResultsRepository = TypedHolder(app.scheduler())
            val sentResultsRepository = app.sentResultsRepository!!
            if (app.uploadJobDataMapper == null) app.uploadJobDataMapper = UploadDataMapper(1)
            val uploadJobDataMapper = app.uploadJobDataMapper!!
            val transport = app.transport()
            // ConfigMapper is cached in several container fields (hmacHeader here,
            // speedTestConfigMapper, scheduleConfigMapper). Each field keeps its own instance,
            // built with a different integer argument, so they are not interchangeable.
            if (app.hmacHeader == null) app.hmacHeader = ConfigMapper(app.errorReporter(), 3)
            val hmacHeader = app.hmacHeader!!
            val configHolder = app.configHolder()
            // This ResourceHolder is not cached on the container. It lives only inside the
            // uploader built in this block.
            val resourceHolder = ResourceHolder(22)
            app.jobResultsUploader =
                JobResultsUploader(
                    endpoints,
                    resultsRepo,
                    sentResultsRepository,
                    uploadJobDataMapper,
                    transport,
                    hmacHeader,
                    resourceHolder,
                    configHolder,
                )
        }
        val uploader = app.jobResultsUploader!!
        val resultDispatcher = app.resultDispatcher()
        val resultValidator = app.resultValidator()
        val resultsRepo = app.resultsRepo()
        val networkSource = app.networkSource()
        // SendResultsJob takes twelve positional arguments. Its JobType is the constant passed in
        // by the caller, not necessarily the JobType that was requested from createJob.
        return SendResultsJob(
            buildSettings,
            resultDispatcher,
            uploader,
            errorReporter,
            scheduler,
            resultValidator,
            resultsRepo,
            networkSource,
            list,
            type,
            progressListener,
            jobId,
        )
    }

    /**
     * Returns the single AppLifecycleSource, building AppVisibilityRepo first if needed.
     * createTrigger cases 1, 29 and 30 wrap this same source in a SourceTrigger with the arguments
     * 2, 1 and 0.
     */
    fun appLifecycleSource(): AppLifecycleSource {
        val app = container
        if (app.appLifecycleSource == null) {
            if (app.appVisibilityRepo == null) app.appVisibilityRepo = AppVisibilityRepo()
            val visibilityRepo = app.appVisibilityRepo!!
            app.appLifecycleSource = AppLifecycleSource(visibilityRepo)
        }
        return app.appLifecycleSource!!
    }

    /**
     * Builds the cellular connection source once, with 0 as its last argument. wifiConnectedSource
     * uses the same network source and details store with 1 and is cached in a separate field, so
     * the two sources never share an instance. Trigger cases 2 and 3 both use this source.
     */
    fun cellularConnectedSource(): ConnectedStateSource {
        val app = container
        if (app.cellularConnectedSource == null) {
            app.cellularConnectedSource =
                ConnectedStateSource(
                    app.networkSource(),
                    app.connectionDetailsStore(),
                    0,
                )
        }
        return app.cellularConnectedSource!!
    }

    /**
     * Every call builds a new ConcurrentJob with a new CallbackRegistry and a new
     * ServiceStateDetector. The scheduler, progress listener, network monitor and event logger
     * come from the container.
     */
    fun createConcurrentJob(list: ArrayList<Any?>, jobId: String): ConcurrentJob {
        val app = container
        val scheduler = app.scheduler()
        val progressListener = app.progressListener()
        app.clockProvider()
        val callbackRegistry = CallbackRegistry(0)
        val networkMonitor = app.playerService().networkMonitor()
        val serviceStateDetector = serviceStateDetector()
        val eventLogger = app.eventLogger()
        return ConcurrentJob(list, scheduler, jobId, progressListener, callbackRegistry, networkMonitor, serviceStateDetector, eventLogger)
    }

    /**
     * Built once, then shared by session, replay and live jobs (createJob cases 3, 4 and 5). The
     * registry is created empty, and its networkSource and jobFactory are set as properties before
     * the object is stored on the container.
     */
    fun connectionSwitcherFactory(): ComponentRegistry {
        val app = container
        if (app.connectionSwitcherFactory == null) {
            ComponentRegistry.shared
            val networkSource = app.networkSource()
            val jobFactory = app.jobFactory()
            val registry = ComponentRegistry()
            registry.networkSource = networkSource
            registry.jobFactory = jobFactory
            app.connectionSwitcherFactory = registry
        }
        return app.connectionSwitcherFactory!!
    }

    /**
     * registerTriggers and unregisterTriggers synchronize on the object this returns. They only
     * exclude each other if every call yields the same instance, which is why creation happens
     * under the container's lock.
     */
    fun triggerRegistry(): TriggerRegistry {
        val app = container
        synchronized(app) {
            if (app.triggerRegistry == null) app.triggerRegistry = TriggerRegistry(1)
            return app.triggerRegistry!!
        }
    }

    /**
     * Built once from the settings store with 0 as its second argument. The instance is shared by
     * createJob cases 1, 2 and 33.
     */
    fun deviceWifiSource(): WifiSource {
        val app = container
        if (app.deviceWifiSource == null) {
            val settingsStore = app.settingsStore()
            app.deviceWifiSource = WifiSource(settingsStore, 0)
        }
        return app.deviceWifiSource!!
    }

    /**
     * Built once from the container's telephony info and device info. createJob cases 1 and 34
     * pass the same instance to ConfigJob and MediaJob.
     */
    fun fiveGFieldDataCollectorFactory(): AppContext {
        val app = container
        if (app.fiveGFactory == null)
            app.fiveGFactory = AppContext(app.telephonyInfo(), app.deviceInfo())
        return app.fiveGFactory!!
    }

    /**
     * Dispatches on the JobType ordinal, not on named constants, so reordering or inserting
     * JobType constants changes which job each type builds. 36 and 37 return null. Any
     * other unmapped ordinal also returns null.
     */
    fun createJob(
        type: JobType,
        jobId: String,
    ): Job? {
        // Cases are listed out of numeric order. Only the value of index decides the branch, and
        // every branch ends in a return.
        val index = type.ordinal
        val app = container
        when (index) {
            // The ConfigUpdater is built once with nineteen dependencies and reused by every later
            // ProbeJob of this type. Dependencies read on the first call are kept even if the
            // container's sources change afterwards. Only the ProbeJob wrapper, with its
            // scheduler, listener and job id, is new on each call.
            0 -> {
                if (app.configUpdater == null) {
                    val buildSettings = app.buildSettings()
                    val fetcher = app.fetcher()
                    if (app.endpoints == null) app.endpoints = EndpointsHolder(app.buildSettings())
                    val endpoints = app.endpoints!!
                    val configHolder = app.sdkConfigHolder()
                    val deviceInfo = app.deviceInfo()
                    // DeviceHardware is cached on the container and built from deviceInfo, which
                    // is also passed to ConfigUpdater directly one argument earlier.
                    if (app.deviceHardware == null) app.deviceHardware = DeviceHardware(app.deviceInfo())
                    val deviceHardware = app.deviceHardware!!
                    val locationRepo = app.locationRepo()
                    val connectionState = app.connectionState()
                    // dependencyVersion is an EndpointsHolder built from hardware details plus a
                    // DeviceInfoProvider that wraps a second hardwareDetails() result. This is the
                    // two-argument form, unlike the single-integer EndpointsHolder built a few
                    // lines below.
                    if (app.dependencyVersion == null) {
                        val hardware = app.hardwareDetails()
                        val hardwareForProvider = app.hardwareDetails()
                        val provider = DeviceInfoProvider(hardwareForProvider)
                        app.dependencyVersion = EndpointsHolder(hardware, provider)
                    }
                    val dependencyVersion = app.dependencyVersion!!
                    val hardwareDetails = app.hardwareDetails()
                    val resultDispatcher = app.resultDispatcher()
                    val jobFactory = app.jobFactory()
                    val deviceInfoProvider = app.deviceInfoProvider()
                    val errorReporter = app.errorReporter()
                    val resourceHolder = ResourceHolder(22)
                    val settingsStore = app.settingsStore()
                    val localStore = app.localStore()
                    // This EndpointsHolder is separate from the cached endpoints above and from
                    // dependencyVersion. It is created only when ConfigUpdater is built and is not
                    // stored on the container.
                    val endpointsHolder = EndpointsHolder(22)
                    val requestComponents = app.configHolder()
                    app.configUpdater =
                        ConfigUpdater(
                            buildSettings,
                            fetcher,
                            endpoints,
                            configHolder,
                            deviceInfo,
                            deviceHardware,
                            locationRepo,
                            connectionState,
                            dependencyVersion,
                            hardwareDetails,
                            resultDispatcher,
                            jobFactory,
                            deviceInfoProvider,
                            errorReporter,
                            resourceHolder,
                            settingsStore,
                            localStore,
                            endpointsHolder,
                            requestComponents,
                        )
                }
                val configUpdater = app.configUpdater!!
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                return ProbeJob(configUpdater, scheduler, progressListener, jobId)
            }

            // Builds a ConfigJob, which has the longest constructor here: thirty-four positional
            // arguments. Most of them are container components that are created on first use
            // inside this branch: device settings, DHCP status, battery status, the eUICC source,
            // the data-usage collector, the registration JSON, storage and RAM info, and the
            // sensor manager. Only the SensorSource, the SDK version and the job wrapper itself
            // are new on each call.
            1 -> {
                val deviceInfo = app.deviceInfo()
                val connectionState = app.connectionState()
                val localStore = app.localStore()
                val networkSource = app.networkSource()
                val subscriptionSettings = app.subscriptionSettings()
                val telephonyStore = app.telephonyStore()
                val subscriptions = app.subscriptions()
                val jobFactory = app.jobFactory()
                val systemClock = app.systemClock()
                // deviceSettings is an AppContext built from the content resolver and device info.
                // It is a different container field from fiveGFactory, which is also an AppContext
                // but is built from other inputs.
                if (app.deviceSettings == null) {
                    val contentResolver = app.context().getContentResolver()
                    val deviceInfoForSettings = app.deviceInfo()
                    app.deviceSettings = AppContext(contentResolver, deviceInfoForSettings)
                }
                val deviceSettings = app.deviceSettings!!
                val sdkVersion = SettingsDefaults.version()
                val tracker = app.analyticsTracker()
                val fiveGFactory = fiveGFieldDataCollectorFactory()
                val secondaryAnalytics = app.secondaryAnalytics()
                // dhcpStatus is a ComponentRegistry built from the WiFi manager, the system clock
                // and false. It is a separate instance from the registry cached by
                // connectionSwitcherFactory.
                if (app.dhcpStatus == null) {
                    ComponentRegistry.shared
                    val wifiManager = app.wifiManager()
                    val clock = app.systemClock()
                    app.dhcpStatus =
                        ComponentRegistry(
                            wifiManager,
                            clock,
                            false,
                        )
                }
                val dhcpStatus = app.dhcpStatus!!
                val scheduler = app.scheduler()
                val networkCapability = networkCapability()
                // The battery status holder is built with StatusHolder(20), and its three slots
                // are then filled with the context, BatteryManager and device info. BatteryManager
                // is cached in its own field, and its non-null cast throws if the platform returns
                // no battery service.
                if (app.batteryStatus == null) {
                    val context = app.context()
                    if (app.batteryManager == null) {
                        app.batteryManager = app.context().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    }
                    val batteryManager = app.batteryManager!!
                    val deviceInfoForBattery = app.deviceInfo()
                    val status = StatusHolder(20)
                    status.primary = context
                    status.secondary = batteryManager
                    status.tertiary = deviceInfoForBattery
                    app.batteryStatus = status
                }
                val batteryStatus = app.batteryStatus!!
                val prefs = app.prefs()
                val deviceStatus = app.deviceStatus()
                // The eUICC source is created only on devices that support eUICC. Otherwise it
                // stays null, this check runs again on every call, and ConfigJob receives null.
                if (app.euiccSource == null) {
                    if (app.deviceInfo().isEuiccSupported()) {
                        // The eUICC service lookup uses a nullable cast. If the platform has no
                        // such service, euiccManager stays null and StatusHolder is built with a
                        // null manager instead of failing.
                        if (app.euiccManager == null && app.deviceInfo().isEuiccSupported()) {
                            app.euiccManager =
                                app.context().getApplicationContext()
                                    .getSystemService(Context.EUICC_SERVICE) as EuiccManager?
                        }
                        val euiccManager = app.euiccManager
                        val deviceInfoForEuicc = app.deviceInfo()
                        val packageManager = app.context().getPackageManager()
                        app.euiccSource = StatusHolder(euiccManager, deviceInfoForEuicc, packageManager)
                    }
                }
                val euiccSource = app.euiccSource
                val telephony = app.telephony()
                // The collector gets a new Scheduler(23) when it is built, not the container's
                // shared scheduler. Once cached, later ConfigJobs reuse that collector together
                // with its private scheduler.
                if (app.dataUsageCollector == null) {
                    val dataUsageSource = app.dataUsageSource()
                    val collectorScheduler = Scheduler(23)
                    app.dataUsageCollector = DataUsageCollector(dataUsageSource, collectorScheduler)
                }
                val dataUsageCollector = app.dataUsageCollector!!
                // The six NetworkRegistrationInfo objects all wrap the same device info. One is
                // built without an index, and the others are passed to AnalyticsTracker in the
                // order 1, 5, 4, 0, 3. That order decides which tracker slot each one fills, so it
                // must not be sorted or changed.
                if (app.networkRegistrationJson == null) {
                    val deviceInfoForRegistration = app.deviceInfo()
                    val registrationInfo = NetworkRegistrationInfo(deviceInfoForRegistration)
                    val registrationInfo1 = NetworkRegistrationInfo(deviceInfoForRegistration, 1)
                    val registrationInfo5 = NetworkRegistrationInfo(deviceInfoForRegistration, 5)
                    val registrationInfo4 = NetworkRegistrationInfo(deviceInfoForRegistration, 4)
                    val registrationInfo0 = NetworkRegistrationInfo(deviceInfoForRegistration, 0)
                    val registrationInfo3 = NetworkRegistrationInfo(deviceInfoForRegistration, 3)
                    val registrationTracker =
                        AnalyticsTracker(
                            registrationInfo,
                            registrationInfo1,
                            registrationInfo5,
                            registrationInfo4,
                            registrationInfo0,
                            registrationInfo3,
                        )
                    val registrationJson = NetworkRegistrationJson()
                    registrationJson.collectors = registrationTracker
                    app.networkRegistrationJson = registrationJson
                }
                val networkRegistrationJson = app.networkRegistrationJson!!
                val audioManager = app.audioManager()
                val eventLogger = app.eventLogger()
                // memoryRounding is shared between storage info and RAM info. Whichever of the two
                // is built first creates the ResponseValidator, and the other reuses it, so both
                // always round with the same instance.
                if (app.storageInfo == null) {
                    val deviceInfoForStorage = app.deviceInfo()
                    if (app.memoryRounding == null)
                        app.memoryRounding = ResponseValidator(6)
                    val memoryRounding = app.memoryRounding!!
                    app.storageInfo = StorageInfo(deviceInfoForStorage, memoryRounding)
                }
                val storageInfo = app.storageInfo!!
                if (app.ramInfo == null) {
                    val activityManager = app.activityManager()
                    if (app.memoryRounding == null)
                        app.memoryRounding = ResponseValidator(6)
                    val memoryRounding = app.memoryRounding!!
                    app.ramInfo = TypedHolder(activityManager, memoryRounding)
                }
                val ramInfo = app.ramInfo!!
                val context = app.context()
                // The SensorManager is cached, but a new SensorSource is wrapped around it on each
                // call. Each ConfigJob therefore gets its own sensor source bound to the shared
                // scheduler. The non-null cast throws if the platform returns no sensor service.
                if (app.sensorManager == null) {
                    app.sensorManager = app.context().getSystemService(Context.SENSOR_SERVICE) as SensorManager
                }
                val sensorManager = app.sensorManager!!
                val sensorScheduler = app.scheduler()
                val sensorSource = SensorSource(sensorManager, sensorScheduler)
                val wifiSource = deviceWifiSource()
                val progressListener = app.progressListener()
                val dataUsageSource = app.dataUsageSource()
                return ConfigJob(
                    deviceInfo,
                    connectionState,
                    localStore,
                    networkSource,
                    subscriptionSettings,
                    telephonyStore,
                    subscriptions,
                    jobFactory,
                    systemClock,
                    deviceSettings,
                    sdkVersion,
                    tracker,
                    fiveGFactory,
                    secondaryAnalytics,
                    dhcpStatus,
                    scheduler,
                    networkCapability,
                    batteryStatus,
                    prefs,
                    deviceStatus,
                    euiccSource,
                    telephony,
                    dataUsageCollector,
                    networkRegistrationJson,
                    audioManager,
                    eventLogger,
                    storageInfo,
                    ramInfo,
                    context,
                    sensorSource,
                    wifiSource,
                    dataUsageSource,
                    progressListener,
                    jobId,
                )
            }

            // MediaJob reuses the cached 5G collector factory and network capability holder, so it
            // sees the same instances as ConfigJob.
            34 -> {
                val networkSource = app.networkSource()
                val telephonyStore = app.telephonyStore()
                val subscriptions = app.subscriptions()
                val fiveGFactory = fiveGFieldDataCollectorFactory()
                val scheduler = app.scheduler()
                val networkCapability = networkCapability()
                val progressListener = app.progressListener()
                return MediaJob(networkSource, telephonyStore, subscriptions, fiveGFactory, scheduler, networkCapability, progressListener, jobId)
            }

            // Session jobs build a new cell AnalyticsTracker from the default subscription at call
            // time, so each job is bound to whichever subscription is the default when it is
            // created. The ServiceStateDetector and CallbackRegistry are also new per job, while
            // the test factory, mappers and switcher factory are shared.
            3 -> {
                val context = app.context()
                val testFactory = testFactory()
                val speedTestConfigMapper = speedTestConfigMapper()
                val latencyMapper = latencyResultItemMapper()
                val tracker = app.measurementTracker()
                val jobFactory = app.jobFactory()
                val parts = app.store()
                val subscription = app.defaultSubscription()
                val cellPart = parts.first
                val contextPart = parts.second
                val deviceInfoPart = parts.third
                val servicePart = parts.fourth
                val networkPart = parts.fifth
                val cellTracker = AnalyticsTracker(subscription, cellPart, contextPart, deviceInfoPart, servicePart, networkPart)
                val networkSource = app.networkSource()
                val switcherFactory = connectionSwitcherFactory()
                val serviceStateDetector = serviceStateDetector()
                val scheduler = app.scheduler()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val networkMonitor = app.playerService().networkMonitor()
                val eventLogger = app.eventLogger()
                val progressListener = app.progressListener()
                return SessionJob(
                    context,
                    testFactory,
                    speedTestConfigMapper,
                    latencyMapper,
                    tracker,
                    jobFactory,
                    cellTracker,
                    networkSource,
                    switcherFactory,
                    serviceStateDetector,
                    scheduler,
                    callbackRegistry,
                    networkMonitor,
                    eventLogger,
                    progressListener,
                    jobId,
                )
            }

            // Same inputs as case 3 plus errorReporter, but ReplayJob takes scheduler before
            // switcherFactory. Copying argument lists between these branches must follow each
            // constructor's own order.
            4 -> {
                val context = app.context()
                val testFactory = testFactory()
                val speedTestConfigMapper = speedTestConfigMapper()
                val latencyMapper = latencyResultItemMapper()
                val tracker = app.measurementTracker()
                val jobFactory = app.jobFactory()
                val parts = app.store()
                val subscription = app.defaultSubscription()
                val cellPart = parts.first
                val contextPart = parts.second
                val deviceInfoPart = parts.third
                val servicePart = parts.fourth
                val networkPart = parts.fifth
                val cellTracker = AnalyticsTracker(subscription, cellPart, contextPart, deviceInfoPart, servicePart, networkPart)
                val networkSource = app.networkSource()
                val scheduler = app.scheduler()
                val switcherFactory = connectionSwitcherFactory()
                val serviceStateDetector = serviceStateDetector()
                val errorReporter = app.errorReporter()
                val eventLogger = app.eventLogger()
                val networkMonitor = app.playerService().networkMonitor()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val progressListener = app.progressListener()
                return ReplayJob(
                    context,
                    testFactory,
                    speedTestConfigMapper,
                    latencyMapper,
                    tracker,
                    jobFactory,
                    cellTracker,
                    networkSource,
                    scheduler,
                    switcherFactory,
                    serviceStateDetector,
                    errorReporter,
                    callbackRegistry,
                    networkMonitor,
                    eventLogger,
                    progressListener,
                    jobId,
                )
            }

            // LiveJob here uses the overload without a cell tracker, and networkSource and
            // jobFactory come third and fourth. Case 12 calls a different LiveJob overload with
            // its own argument set.
            5 -> {
                val context = app.context()
                val testFactory = testFactory()
                val networkSource = app.networkSource()
                val jobFactory = app.jobFactory()
                val speedTestConfigMapper = speedTestConfigMapper()
                val latencyMapper = latencyResultItemMapper()
                val tracker = app.measurementTracker()
                val scheduler = app.scheduler()
                val switcherFactory = connectionSwitcherFactory()
                val serviceStateDetector = serviceStateDetector()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val networkMonitor = app.playerService().networkMonitor()
                val eventLogger = app.eventLogger()
                val progressListener = app.progressListener()
                return LiveJob(
                    context,
                    testFactory,
                    networkSource,
                    jobFactory,
                    speedTestConfigMapper,
                    latencyMapper,
                    tracker,
                    scheduler,
                    switcherFactory,
                    serviceStateDetector,
                    callbackRegistry,
                    networkMonitor,
                    eventLogger,
                    progressListener,
                    jobId,
                )
            }

            // An empty list is passed. Compare case 8, which sends the same JobType but with a
            // one-element list.
            6 -> return createSendResultsJob(JobType.SEND_RESULTS, emptyList(), jobId)
            // Sends the single name "daily" and uses SEND_DAILY_RESULTS as the job's type.
            7 -> {
                val list = listOf("daily")
                return createSendResultsJob(JobType.SEND_DAILY_RESULTS, list, jobId)
            }

            // The list holds the job's own id, and the job is typed SEND_RESULTS. So a request for
            // this ordinal yields a SendResultsJob whose type is SEND_RESULTS, not the requested
            // type; for example, job id "abc" yields list ["abc"] typed SEND_RESULTS.
            8 -> {
                val list = listOf(jobId)
                return createSendResultsJob(JobType.SEND_RESULTS, list, jobId)
            }

            // TaskJob receives the requested constant's name and false. Cases 9 and 11 build the
            // same class with true.
            10 -> {
                val typeName = type.name
                val progressListener = app.progressListener()
                val localStore = app.localStore()
                val scheduler = app.scheduler()
                return TaskJob(typeName, false, localStore, scheduler, progressListener, jobId)
            }

            // Cases 0, 23 and 35 all return ProbeJob, each through a different constructor. This
            // one takes the scheduler, local store and telephony, and never touches the cached
            // ConfigUpdater.
            23 -> {
                val scheduler = app.scheduler()
                val localStore = app.localStore()
                val telephony = app.telephony()
                val progressListener = app.progressListener()
                return ProbeJob(scheduler, localStore, telephony, progressListener, jobId)
            }

            // Case 27 also returns WatchJob, through a four-argument overload. This overload adds
            // the local store, telephony and the container's lifecycle.
            24 -> {
                val scheduler = app.scheduler()
                val localStore = app.localStore()
                val telephony = app.telephony()
                val progressListener = app.progressListener()
                val lifecycle = app.lifecycle()
                return WatchJob(scheduler, localStore, telephony, lifecycle, progressListener, jobId)
            }

            // The assistant and its recipe evaluator are built once.
            30 -> {
                // recipeEvaluator has its own container field, so it is built only on the path
                // that first builds the assistant. Any later reader of the field gets that same
                // evaluator.
                if (app.assistant == null) {
                    val tracker = app.measurementTracker()
                    if (app.recipeEvaluator == null) {
                        val transport = app.transport()
                        val errorReporter = app.errorReporter()
                        app.recipeEvaluator = RecipeEvaluator(transport, errorReporter)
                    }
                    val recipeEvaluator = app.recipeEvaluator!!
                    val configHolder = app.sdkConfigHolder()
                    app.assistant = StatusHolder(tracker, recipeEvaluator, configHolder)
                }
                val assistant = app.assistant!!
                val progressListener = app.progressListener()
                val scheduler = app.scheduler()
                val context = app.context()
                // The JobMapper is cached separately from the assistant, so it is created on the
                // first case-30 call even when the assistant already exists.
                if (app.assistantJobMapper == null) app.assistantJobMapper = JobMapper(0)
                val assistantJobMapper = app.assistantJobMapper!!
                return AssistantJob(assistant, scheduler, context, assistantJobMapper, progressListener, jobId)
            }

            // Both ordinals build the same TaskJob with true. The jobs differ only in the name
            // taken from type.name.
            9, 11 -> {
                val typeName = type.name
                val progressListener = app.progressListener()
                val localStore = app.localStore()
                val scheduler = app.scheduler()
                return TaskJob(typeName, true, localStore, scheduler, progressListener, jobId)
            }

            // This LiveJob overload takes fourteen arguments, ending with a
            // ConnectionDetailsFetcher. The fetcher is built with 1 on every call and is distinct
            // from the cached fetcher built with 0 in case 20.
            12 -> {
                val context = app.context()
                val testFactory = testFactory()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                val serviceStateDetector = serviceStateDetector()
                val tracker = app.measurementTracker()
                // These come from lazily held values on the container.
                val connectionStateValue = app.connectionStateValue.value
                val probeResponse = app.probeResponse.value
                val errorReporter = app.errorReporter()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val networkMonitor = app.playerService().networkMonitor()
                val eventLogger = app.eventLogger()
                val connectionRepository = app.connectionRepository()
                val detailsFetcher = ConnectionDetailsFetcher(connectionRepository, 1)
                return LiveJob(
                    context,
                    testFactory,
                    scheduler,
                    errorReporter,
                    tracker,
                    connectionStateValue,
                    probeResponse,
                    serviceStateDetector,
                    callbackRegistry,
                    networkMonitor,
                    eventLogger,
                    progressListener,
                    jobId,
                    detailsFetcher,
                )
            }

            // TestJob reads secondaryProbeResponse rather than probeResponse and gets a new
            // ResultDispatcher per job. The connection state and probe response are read from
            // lazily held values at call time.
            13 -> {
                val context = app.context()
                val testFactory = testFactory()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                val serviceStateDetector = serviceStateDetector()
                val tracker = app.measurementTracker()
                val probeResponse = app.secondaryProbeResponse.value
                val dispatcher = ResultDispatcher()
                val connectionStateValue = app.connectionStateValue.value
                val errorReporter = app.errorReporter()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val networkMonitor = app.playerService().networkMonitor()
                val eventLogger = app.eventLogger()
                return TestJob(
                    context,
                    testFactory,
                    scheduler,
                    errorReporter,
                    tracker,
                    probeResponse,
                    dispatcher,
                    connectionStateValue,
                    serviceStateDetector,
                    callbackRegistry,
                    networkMonitor,
                    eventLogger,
                    progressListener,
                    jobId,
                )
            }

            // Cases 14, 15 and 17 build ReceiverJob from identical inputs and differ only in the
            // final integer, which is 1, 2 and 0.
            14 -> {
                val context = app.context()
                val testFactory = testFactory()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val networkMonitor = app.playerService().networkMonitor()
                val serviceStateDetector = serviceStateDetector()
                val eventLogger = app.eventLogger()
                return ReceiverJob(
                    context,
                    testFactory,
                    scheduler,
                    progressListener,
                    callbackRegistry,
                    networkMonitor,
                    serviceStateDetector,
                    eventLogger,
                    jobId,
                    1,
                )
            }

            // The video loader mixes cached pieces (videoMeasurementMapper,
            // remoteUrlResponseMapper, liveVideoCheckerFactory, connectionDetailsFetcher) with
            // pieces built per call: the cell tracker, DeviceInfoProvider, ServiceStateDetector
            // and CallbackRegistry. The two mappers are both ResultDispatcher but sit in separate
            // fields, so they are never the same object.
            20 -> {
                val testFactory = testFactory()
                if (app.videoMeasurementMapper == null) app.videoMeasurementMapper = ResultDispatcher()
                val videoMeasurementMapper = app.videoMeasurementMapper!!
                val scheduler = app.scheduler()
                val tracker = app.measurementTracker()
                val progressListener = app.progressListener()
                val deviceInfo = app.deviceInfo()
                val parts = app.store()
                val subscription = app.defaultSubscription()
                val cellPart = parts.first
                val contextPart = parts.second
                val deviceInfoPart = parts.third
                val servicePart = parts.fourth
                val networkPart = parts.fifth
                val cellTracker = AnalyticsTracker(subscription, cellPart, contextPart, deviceInfoPart, servicePart, networkPart)
                val hardware = app.hardwareDetails()
                val deviceInfoProvider = DeviceInfoProvider(hardware)
                if (app.remoteUrlResponseMapper == null)
                    app.remoteUrlResponseMapper = ResultDispatcher()
                val remoteUrlResponseMapper = app.remoteUrlResponseMapper!!
                // liveVideoCheckerFactory pairs a TypedHolder around the config holder's primary
                // value, read at first build, with the cached ConnectionDetailsFetcher built with
                // 0. Later calls skip this block and reuse that pair.
                if (app.liveVideoCheckerFactory == null) {
                    val primary = app.configHolder().primary
                    val holder = TypedHolder(primary)
                    if (app.connectionDetailsFetcher == null)
                        app.connectionDetailsFetcher = ConnectionDetailsFetcher(app.connectionRepository(), 0)
                    val detailsFetcher = app.connectionDetailsFetcher!!
                    app.liveVideoCheckerFactory = PairedComponents(holder, detailsFetcher)
                }
                val liveVideoCheckerFactory = app.liveVideoCheckerFactory!!
                val configSnapshot = app.buildSettings().configSnapshot()
                val hardwareDetails = app.hardwareDetails()
                val networkSource = app.networkSource()
                val serviceStateDetector = serviceStateDetector()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val networkMonitor = app.playerService().networkMonitor()
                val eventLogger = app.eventLogger()
                val errorReporter = app.errorReporter()
                // videoEnabled is read from the current SDK config on every call, so a config
                // update changes it for jobs built after the update.
                val videoEnabled = app.sdkConfigHolder().payload.config.coreConfig.videoEnabled
                return VideoPlaybackLoader(
                    testFactory,
                    videoMeasurementMapper,
                    scheduler,
                    tracker,
                    deviceInfo,
                    cellTracker,
                    deviceInfoProvider,
                    remoteUrlResponseMapper,
                    liveVideoCheckerFactory,
                    configSnapshot,
                    networkSource,
                    errorReporter,
                    videoEnabled,
                    hardwareDetails,
                    progressListener,
                    serviceStateDetector,
                    callbackRegistry,
                    networkMonitor,
                    eventLogger,
                    jobId,
                )
            }

            // DeviceInfoJob gets the cached WiFi source and network capability holder, plus a new
            // DeviceInfoProvider around the hardware details. hardwareDetails() is also passed on
            // its own as a separate argument.
            2 -> {
                val connectionState = app.connectionState()
                val deviceInfo = app.deviceInfo()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                val sdkVersion = SettingsDefaults.version()
                val jobFactory = app.jobFactory()
                val systemClock = app.systemClock()
                val hardwareDetails = app.hardwareDetails()
                val tracker = app.analyticsTracker()
                val connectionMonitor = app.connectionMonitor()
                val localStore = app.localStore()
                val eventLogger = app.eventLogger()
                val wifiSource = deviceWifiSource()
                val networkCapability = networkCapability()
                val hardware = app.hardwareDetails()
                val deviceInfoProvider = DeviceInfoProvider(hardware)
                val telephony = app.telephony()
                return DeviceInfoJob(
                    connectionState,
                    deviceInfo,
                    sdkVersion,
                    scheduler,
                    jobFactory,
                    systemClock,
                    hardwareDetails,
                    tracker,
                    connectionMonitor,
                    localStore,
                    eventLogger,
                    wifiSource,
                    networkCapability,
                    deviceInfoProvider,
                    telephony,
                    progressListener,
                    jobId,
                )
            }

            // SimpleJob is built from the container's telephony, scheduler and network source, the
            // shared network capability holder and the progress listener.
            21 -> {
                val telephony = app.telephony()
                val scheduler = app.scheduler()
                val networkSource = app.networkSource()
                val progressListener = app.progressListener()
                val networkCapability = networkCapability()
                return SimpleJob(telephony, scheduler, networkSource, networkCapability, progressListener, jobId)
            }

            // The HMAC ConfigMapper is the same container field used by the results uploader, so
            // both share one instance. The EndpointsHolder and ResourceHolder built here are new
            // per job and are not cached.
            33 -> {
                val buildSettings = app.buildSettings()
                val locationRepo = app.locationRepo()
                val scheduler = app.scheduler()
                val localStore = app.localStore()
                val endpointsHolder = EndpointsHolder(22)
                val eventLogger = app.eventLogger()
                val telephony = app.telephony()
                val resourceHolder = ResourceHolder(22)
                val requestComponents = app.configHolder()
                val progressListener = app.progressListener()
                if (app.hmacHeader == null)
                    app.hmacHeader = ConfigMapper(app.errorReporter(), 3)
                val hmacHeader = app.hmacHeader!!
                val wifiSource = deviceWifiSource()
                val resultDispatcher = app.resultDispatcher()
                val errorReporter = app.errorReporter()
                return NetworkJob(
                    buildSettings,
                    locationRepo,
                    scheduler,
                    localStore,
                    endpointsHolder,
                    eventLogger,
                    telephony,
                    resourceHolder,
                    requestComponents,
                    hmacHeader,
                    wifiSource,
                    resultDispatcher,
                    errorReporter,
                    progressListener,
                    jobId,
                )
            }

            // Every MeasurementJob of this type gets its own Traceroute instance. Case 16 builds
            // MeasurementJob through a different overload that has no traceroute.
            22 -> {
                val scheduler = app.scheduler()
                val traceroute = Traceroute()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val networkMonitor = app.playerService().networkMonitor()
                val serviceStateDetector = serviceStateDetector()
                val tracker = app.measurementTracker()
                val eventLogger = app.eventLogger()
                val errorReporter = app.errorReporter()
                val progressListener = app.progressListener()
                return MeasurementJob(scheduler, traceroute, callbackRegistry, networkMonitor, serviceStateDetector, tracker, errorReporter, eventLogger, progressListener, jobId)
            }

            // Cases 25 and 26 both build LocationJob. The only difference is the first argument:
            // the results repository here, the data-usage source in case 26.
            25 -> {
                val resultsRepo = app.resultsRepo()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                return LocationJob(resultsRepo, scheduler, progressListener, jobId)
            }

            26 -> {
                val dataUsageSource = app.dataUsageSource()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                return LocationJob(dataUsageSource, scheduler, progressListener, jobId)
            }

            27 -> {
                val progressListener = app.progressListener()
                val tracker = app.measurementTracker()
                val scheduler = app.scheduler()
                return WatchJob(progressListener, tracker, scheduler, jobId)
            }

            15 -> {
                val context = app.context()
                val testFactory = testFactory()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val networkMonitor = app.playerService().networkMonitor()
                val serviceStateDetector = serviceStateDetector()
                val eventLogger = app.eventLogger()
                return ReceiverJob(
                    context,
                    testFactory,
                    scheduler,
                    progressListener,
                    callbackRegistry,
                    networkMonitor,
                    serviceStateDetector,
                    eventLogger,
                    jobId,
                    2,
                )
            }

            // This MeasurementJob overload takes the probe response from the container's lazily
            // held value and the local store, and it has no traceroute.
            16 -> {
                val context = app.context()
                val testFactory = testFactory()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val networkMonitor = app.playerService().networkMonitor()
                val serviceStateDetector = serviceStateDetector()
                val localStore = app.localStore()
                val eventLogger = app.eventLogger()
                val probeResponse = app.probeResponse.value
                return MeasurementJob(
                    context,
                    testFactory,
                    scheduler,
                    probeResponse,
                    progressListener,
                    callbackRegistry,
                    networkMonitor,
                    serviceStateDetector,
                    localStore,
                    eventLogger,
                    jobId,
                )
            }

            // ReminderJob carries the SDK version read from SettingsDefaults when the job is
            // built.
            28 -> {
                val scheduler = app.scheduler()
                val eventLogger = app.eventLogger()
                val progressListener = app.progressListener()
                val connectionState = app.connectionState()
                val deviceInfo = app.deviceInfo()
                val sdkVersion = SettingsDefaults.version()
                return ReminderJob(scheduler, eventLogger, progressListener, connectionState, deviceInfo, sdkVersion, jobId)
            }

            17 -> {
                val context = app.context()
                val testFactory = testFactory()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val networkMonitor = app.playerService().networkMonitor()
                val serviceStateDetector = serviceStateDetector()
                val eventLogger = app.eventLogger()
                return ReceiverJob(
                    context,
                    testFactory,
                    scheduler,
                    progressListener,
                    callbackRegistry,
                    networkMonitor,
                    serviceStateDetector,
                    eventLogger,
                    jobId,
                    0,
                )
            }

            // ServerProbeJob takes probeValue, a third lazily held value, distinct from
            // probeResponse and secondaryProbeResponse.
            18 -> {
                val context = app.context()
                val testFactory = testFactory()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val networkMonitor = app.playerService().networkMonitor()
                val serviceStateDetector = serviceStateDetector()
                val eventLogger = app.eventLogger()
                val tracker = app.measurementTracker()
                val probeValue = app.probeValue.value
                return ServerProbeJob(
                    context,
                    testFactory,
                    scheduler,
                    tracker,
                    probeValue,
                    progressListener,
                    callbackRegistry,
                    networkMonitor,
                    serviceStateDetector,
                    eventLogger,
                    jobId,
                )
            }

            19 -> {
                val context = app.context()
                val testFactory = testFactory()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                app.clockProvider()
                val callbackRegistry = CallbackRegistry(0)
                val networkMonitor = app.playerService().networkMonitor()
                val serviceStateDetector = serviceStateDetector()
                val eventLogger = app.eventLogger()
                val tracker = app.measurementTracker()
                return ScanJob(context, testFactory, scheduler, tracker, progressListener, callbackRegistry, networkMonitor, serviceStateDetector, eventLogger, jobId)
            }

            // WifiJob shares its extractor and formatter with case 31 through container fields.
            // Whichever case runs first creates them, so both job types always use the same
            // instances. The scan-info repository is cached separately and built from the WiFi
            // manager.
            29 -> {
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                val localStore = app.localStore()
                val systemClock = app.systemClock()
                val deviceInfo = app.deviceInfo()
                val connectionState = app.connectionState()
                val sdkVersion = SettingsDefaults.version()
                val eventLogger = app.eventLogger()
                if (app.wifiScanInfoRepo == null) {
                    val wifiManager = app.wifiManager()
                    app.wifiScanInfoRepo = WifiScanInfoRepo(wifiManager)
                }
                val wifiScanInfoRepo = app.wifiScanInfoRepo!!
                if (app.wifiInformationExtractor == null)
                    app.wifiInformationExtractor = ElementExtractor(24)
                val extractor = app.wifiInformationExtractor!!
                if (app.wifiInformationFormatter == null)
                    app.wifiInformationFormatter = ResponseValidator(24)
                val formatter = app.wifiInformationFormatter!!
                return WifiJob(
                    scheduler,
                    localStore,
                    systemClock,
                    deviceInfo,
                    connectionState,
                    sdkVersion,
                    progressListener,
                    eventLogger,
                    wifiScanInfoRepo,
                    extractor,
                    formatter,
                    jobId,
                )
            }

            // The same extractor and formatter as case 29, but this job takes the WiFi manager
            // directly instead of the scan-info repository.
            31 -> {
                val deviceInfo = app.deviceInfo()
                val scheduler = app.scheduler()
                val wifiManager = app.wifiManager()
                if (app.wifiInformationExtractor == null)
                    app.wifiInformationExtractor = ElementExtractor(24)
                val extractor = app.wifiInformationExtractor!!
                if (app.wifiInformationFormatter == null)
                    app.wifiInformationFormatter = ResponseValidator(24)
                val formatter = app.wifiInformationFormatter!!
                val progressListener = app.progressListener()
                return ScanResultJob(deviceInfo, scheduler, wifiManager, extractor, formatter, progressListener, jobId)
            }

            // ServiceJob is built from the shared test factory, the scheduler and the progress
            // listener.
            32 -> {
                val testFactory = testFactory()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                return ServiceJob(testFactory, scheduler, progressListener, jobId)
            }

            // This ProbeJob overload is built from the test factory and the network source. It is
            // distinct from the config-updater form in case 0.
            35 -> {
                val testFactory = testFactory()
                val scheduler = app.scheduler()
                val progressListener = app.progressListener()
                val networkSource = app.networkSource()
                return ProbeJob(testFactory, scheduler, networkSource, progressListener, jobId)
            }

            // These types only build their message and yield null. Callers must handle a null job.
            36, 37 -> {
                "Type $type cannot be instantiated by the JobFactory"
                return null
            }

            else -> {
                Branches.unreachable()
                return null
            }
        }
    }

    /**
     * Returns null either when JobTypeParser cannot resolve the name, in which case createJob is
     * never called, or when createJob itself yields no job. Callers cannot tell the two cases
     * apart from the result.
     */
    fun createJobByName(
        typeName: String,
        jobId: String,
    ): Job? {
        val type = JobTypeParser.fromName(typeName) ?: return null
        return createJob(type, jobId)
    }

    /**
     * A single LatencyMapper(7) is cached and passed to session, replay and live jobs.
     */
    fun latencyResultItemMapper(): LatencyMapper {
        val app = container
        if (app.latencyResultItemMapper == null) app.latencyResultItemMapper = LatencyMapper(7)
        return app.latencyResultItemMapper!!
    }

    /**
     * Built once from the connectivity manager, clock and device info. The holder is shared by
     * createJob cases 1, 2, 21 and 34.
     */
    fun networkCapability(): StatusHolder {
        val app = container
        if (app.networkCapability == null) {
            val connectivityManager = app.connectivityManager()
            val systemClock = app.systemClock()
            val deviceInfo = app.deviceInfo()
            app.networkCapability = StatusHolder(connectivityManager, systemClock, deviceInfo, 21)
        }
        return app.networkCapability!!
    }

    /**
     * The provider and factory are cached, but a new ServiceStateDetector is returned on every
     * call. It is bound to the default subscription at that moment, so a detector built before the
     * default subscription changes keeps the old subscription.
     */
    fun serviceStateDetector(): ServiceStateDetector {
        val app = container
        val detectorFactory = app.serviceStateDetectorFactory
        if (detectorFactory == null) {
            if (app.internalServiceStateProvider == null) {
                val configHolder = app.sdkConfigHolder()
                val telephonyInfo = app.telephonyInfo()
                app.internalServiceStateProvider = PairedComponents(configHolder, telephonyInfo)
            }
            val provider = app.internalServiceStateProvider!!
            app.serviceStateDetectorFactory = DeviceInfoProvider(provider, 27)
        }
        val factory = app.serviceStateDetectorFactory!!
        val subscription = app.defaultSubscription()
        // The cast relies on the factory's source being the PairedComponents built above. A
        // factory holding a source of any other type would make this cast throw.
        val source = factory.source as PairedComponents
        return ServiceStateDetector(subscription, source)
    }

    /**
     * Built once with the error reporter and 9. This field is separate from the other cached
     * ConfigMapper fields.
     */
    fun speedTestConfigMapper(): ConfigMapper {
        val app = container
        if (app.speedTestConfigMapper == null)
            app.speedTestConfigMapper = ConfigMapper(app.errorReporter(), 9)
        return app.speedTestConfigMapper!!
    }

    /**
     * Built once and shared by every test-based job. Building it pulls in a graph of its own
     * cached components: the video resource getter, network resource, clock compat, and the "TUT-"
     * logging thread factory and handler thread factory. The resource holder, extractor, validator
     * and dispatcher are created only during that first build.
     */
    fun testFactory(): TestFactory {
        val app = container
        if (app.testFactory == null) {
            val context = app.context()
            val systemClock = app.systemClock()
            if (app.videoResourceGetterFactory == null) {
                val resourceNetworkSource = app.networkSource()
                if (app.networkResource == null) {
                    val repository = app.connectionRepository()
                    app.networkResource = ResourceHolder(repository)
                }
                val networkResource = app.networkResource!!
                val resourceClient = app.networkClient()
                // The video resource getter combines the network source, the cached network
                // resource built around the connection repository, and the network client.
                app.videoResourceGetterFactory = ResourceHolder(resourceNetworkSource, networkResource, resourceClient, 29)
            }
            val videoResourceGetterFactory = app.videoResourceGetterFactory!!
            val networkSource = app.networkSource()
            // The TelephonyManager comes from a complete default JobRunner built just for this
            // read. The first call therefore needs a TelephonyManager registered for the default
            // subscription, or defaultJobRunner's cast throws and no test factory is cached.
            val telephony = app.jobFactory().defaultJobRunner().telephonyManager
            val deviceInfo = app.deviceInfo()
            val networkClient = app.networkClient()
            if (app.systemClockCompat == null) app.systemClockCompat = ElementExtractor(17)
            val systemClockCompat = app.systemClockCompat!!
            val connectionRepository = app.connectionRepository()
            val connectionState = app.connectionState()
            val threadFactory = app.threadFactory()
            if (app.tutLoggingThreadFactory == null) {
                val handlerInfo = app.handlerFactoryInfo()
                val configHolder = app.sdkConfigHolder()
                // The logging thread factory is built with the prefix "TUT-", handler info and the
                // config holder. It is cached separately from handlerThreadFactory, which is built
                // from the same two inputs.
                app.tutLoggingThreadFactory = LoggingThreadFactory("TUT-", handlerInfo, configHolder)
            }
            val loggingThreadFactory = app.tutLoggingThreadFactory!!
            if (app.handlerThreadFactory == null) {
                val handlerInfo = app.handlerFactoryInfo()
                val configHolder = app.sdkConfigHolder()
                app.handlerThreadFactory = AppContext(handlerInfo, configHolder)
            }
            val handlerThreadFactory = app.handlerThreadFactory!!
            val resourceDeviceInfo = app.deviceInfo()
            val errorReporter = app.errorReporter()
            val resourceConfigHolder = app.sdkConfigHolder()
            val resourceHolder = ResourceHolder(resourceDeviceInfo, errorReporter, resourceConfigHolder)
            val extractor = ElementExtractor(5)
            val validator = ResponseValidator(5)
            val dispatcher = ResultDispatcher()
            // validator is passed before extractor, the reverse of the order they are created in.
            // TestFactory's parameters are positional, so this order must match its constructor.
            app.testFactory =
                TestFactory(
                    context,
                    systemClock,
                    videoResourceGetterFactory,
                    networkSource,
                    telephony,
                    deviceInfo,
                    networkClient,
                    systemClockCompat,
                    connectionRepository,
                    connectionState,
                    threadFactory,
                    loggingThreadFactory,
                    handlerThreadFactory,
                    resourceHolder,
                    validator,
                    extractor,
                    dispatcher,
                )
        }
        return app.testFactory!!
    }

    /**
     * With kind 2, only the reschedule command is dispatched. Otherwise, when the SDK database
     * file exists, a stored version lower than the current one ends the method before any other
     * step runs: with stored 3 and current 4 nothing happens, with stored 4 and current 4 the
     * sequence continues. An SQLiteException during that check lets the sequence continue, and any
     * other exception ends it. When the database file does not exist, the check is skipped.
     */
    override fun run() {
        when (this.kind) {
            2 -> {
                this.container.commandDispatcher().dispatch(CommandTrigger.RESCHEDULE_TASK_COMMAND_TRIGGER)
            }

            else -> {
                val sdkVersion = SettingsDefaults.version()
                if (this.container.context().getDatabasePath(this.container.database().databaseName)
                        .exists()
                ) {
                    try {
                        if (this.container.versionStore.value.storedVersion(sdkVersion) < sdkVersion) return
                    } catch (e: SQLiteException) {
                        e.toString()
                    } catch (e: Exception) {
                        e.toString()
                        return
                    }
                }
                // The config payload is read before cancellation and subscription refresh. The
                // snapshot taken here is the one applied to subscriptions further down.
                val configHolder = this.container.sdkConfigHolder().payload
                val localStore = this.container.localStore()
                // execute only queues LocalStoreTask on the store's executor. The steps after it
                // may run before that task finishes.
                localStore.executor.execute(LocalStoreTask(localStore, 1))
                val taskRepository = this.container.taskRepository()
                taskRepository.entries.size
                Objects.toString(taskRepository.entries)
                // Cancels scheduled entries while holding the repository's lock. Entries at SDK level
                // 23 or higher are cancelled only on devices that support extended tasks. Entries
                // below 23 are always cancelled.
                synchronized(taskRepository.lock) {
                    for (entry in taskRepository.entries) {
                        if (entry.sdkLevel >= Build.VERSION_CODES.M) {
                            // Support for extended tasks is read from the global
                            // AppContainer.instance, not from this factory's container.
                            if (AppContainer.instance.deviceInfo().supportsExtendedTasks()) taskRepository.cancel(entry.id)
                        } else {
                            taskRepository.cancel(entry.id)
                        }
                    }
                }
                // Every subscription in subscriptionsById is refreshed before the config payload
                // is applied to the same map.
                for (subscription in this.container.subscriptions().subscriptionsById.values) {
                    subscription.refresh()
                }
                val app = this.container
                // A new ComponentRegistry, built from the event logger and the subscription map,
                // applies the payload read above. This registry is not stored on the container.
                ComponentRegistry(app.eventLogger(), app.subscriptions().subscriptionsById)
                    .applyConfig(configHolder)
                val fetcher = this.container.fetcher()
                val appContext = fetcher.appContext
                // When the fetcher's context is not active, the owner, cast to AppContainer, gets
                // -1 written under "back" before the fetcher starts. The cast requires that owner
                // to be an AppContainer.
                if (!appContext.isActive()) (appContext.owner as AppContainer).settingsStore().putLong("back", -1L)
                fetcher.start()
            }
        }
    }

    /**
     * Maps the TriggerType through TriggerTypeMappings.caseByOrdinal to a branch number, then
     * pairs a condition constant with its event source. Sources are cached on the container, so
     * two triggers of related types share one source. For example, the types that map to 7 and 8
     * both get wifiOnOffSource() and differ only in WifiCondition.ON or OFF.
     */
    fun createTrigger(type: TriggerType?): JobItem? {
        // The createTrigger branch index for this TriggerType; -1 for a null type.
        val index = if (type == null) -1 else TriggerTypeMappings.caseByOrdinal[type.ordinal]
        val app = container
        when (index) {
            -1 -> return null
            // Cases 1, 29 and 30 all wrap the shared lifecycle source in a SourceTrigger. They
            // differ only in the integer argument: 2 here, 1 and 0 below.
            1 -> {
                val lifecycleSource = appLifecycleSource()
                return SourceTrigger(lifecycleSource, 2)
            }

            // Cases 2 and 3 share the cached cellular source and differ only in CONNECTED or
            // DISCONNECTED.
            2 -> {
                val state = CellularConnectionCondition.CONNECTED
                val source = cellularConnectedSource()
                return TriggerCondition(state, source)
            }

            3 -> {
                val state = CellularConnectionCondition.DISCONNECTED
                val source = cellularConnectedSource()
                return TriggerCondition(state, source)
            }

            // The three WiFi-connection cases share wifiConnectedSource(). Only CONNECTED_TO_SSID
            // gets a matcher; the other two pass null.
            4 -> {
                val state = WifiState.CONNECTED
                val source = wifiConnectedSource()
                return WifiTrigger(state, source, null)
            }

            5 -> {
                val state = WifiState.CONNECTED_TO_SSID
                val source = wifiConnectedSource()
                // The SSID matcher is a ResultDispatcher cached in its own field. It is created
                // only when an SSID trigger is first built.
                if (app.wifiSsidMatcher == null) {
                    app.wifiSsidMatcher = ResultDispatcher()
                }
                val ssidMatcher = app.wifiSsidMatcher!!
                return WifiTrigger(state, source, ssidMatcher)
            }

            6 -> {
                val state = WifiState.DISCONNECTED
                val source = wifiConnectedSource()
                return WifiTrigger(state, source, null)
            }

            7 -> {
                val power = WifiCondition.ON
                val source = wifiOnOffSource()
                return TriggerCondition(power, source)
            }

            8 -> {
                val power = WifiCondition.OFF
                val source = wifiOnOffSource()
                return TriggerCondition(power, source)
            }

            // Power triggers read the container's power source on each call and do not keep it in
            // a field here.
            9 -> {
                val state = PowerConnectionCondition.CONNECTED
                val source = app.powerSource()
                return TriggerCondition(state, source)
            }

            10 -> {
                val state = PowerConnectionCondition.DISCONNECTED
                val source = app.powerSource()
                return TriggerCondition(state, source)
            }

            // Boot, shutdown and WiFi-scan sources are all BroadcastSource, built with 0, 1 and 2.
            // Each is cached in its own field, so the three never share an instance.
            11 -> {
                if (app.bootSource == null) app.bootSource = BroadcastSource(0)
                val bootSource = app.bootSource!!
                return EventTrigger(bootSource)
            }

            12 -> {
                if (app.shutdownSource == null) app.shutdownSource = BroadcastSource(1)
                val shutdownSource = app.shutdownSource!!
                // The shutdown trigger uses the EventTrigger overload that takes a byte, passed as
                // 0. The boot trigger above uses the single-argument form.
                return EventTrigger(shutdownSource, 0.toByte())
            }

            // Battery-level triggers get the container's battery source on each call. LOW and OK
            // are the only two levels mapped here.
            13 -> {
                val level = BatteryLevelCondition.LOW
                val source = app.batterySource()
                return TriggerCondition(level, source)
            }

            14 -> {
                val level = BatteryLevelCondition.OK
                val source = app.batterySource()
                return TriggerCondition(level, source)
            }

            15 -> {
                val state = ScreenCondition.SCREEN_ON
                val source = app.screenSource()
                return TriggerCondition(state, source)
            }

            16 -> {
                val state = ScreenCondition.SCREEN_OFF
                val source = app.screenSource()
                return TriggerCondition(state, source)
            }

            // These indices must match the trigger types carried by AudioCondition. A type in this
            // range with no matching constant reports a no-such-element error and returns null.
            // The same rule applies to the other enum-scanning groups below.
            17, 18, 19, 20, 21, 22 -> {
                for (audioState in AudioCondition.values()) {
                    if (audioState.triggerType == type) {
                        // The audio state source is created on the first matching audio trigger
                        // and then shared by all six audio cases. If no constant matches, the
                        // source is not built.
                        if (app.audioStateSource == null) {
                            val audioManager = app.audioManager()
                            val deviceInfo = app.deviceInfo()
                            val executor = app.executor()
                            app.audioStateSource = AudioStateSource(audioManager, deviceInfo, executor)
                        }
                        val audioSource = app.audioStateSource!!
                        return TriggerCondition(audioState, audioSource)
                    }
                }
                Errors.noSuchElement("Array contains no element matching the predicate.")
                return null
            }

            // Location-improved and location-expired triggers each have their own cached source.
            // Both are built from the same local store and location source factory.
            23 -> {
                val event = LocationFixCondition.LOCATION_HAS_IMPROVED
                if (app.locationImprovedSource == null) {
                    val localStore = app.localStore()
                    val sourceFactory = app.locationSourceFactory()
                    app.locationImprovedSource = LocationImprovedSource(localStore, sourceFactory)
                }
                val improvedSource = app.locationImprovedSource!!
                return TriggerCondition(event, improvedSource)
            }

            24 -> {
                val event = LocationFixCondition.LOCATION_EXPIRED
                if (app.locationExpiredSource == null) {
                    val localStore = app.localStore()
                    val sourceFactory = app.locationSourceFactory()
                    app.locationExpiredSource = LocationExpiredSource(localStore, sourceFactory)
                }
                val expiredSource = app.locationExpiredSource!!
                return TriggerCondition(event, expiredSource)
            }

            // Cases 25 to 28 all go through locationSettingsCondition. Each returns a new
            // TriggerCondition around the same shared settings source.
            25 -> return locationSettingsCondition(LocationEnabledCondition.LOCATION_ENABLED_MANDATORY)
            26 -> return locationSettingsCondition(LocationEnabledCondition.LOCATION_ENABLED_OPTIONAL)
            27 -> return locationSettingsCondition(LocationEnabledCondition.LOCATION_DISABLED_MANDATORY)
            28 -> return locationSettingsCondition(LocationEnabledCondition.LOCATION_DISABLED_OPTIONAL)
            29 -> {
                val lifecycleSource = appLifecycleSource()
                return SourceTrigger(lifecycleSource, 1)
            }

            30 -> {
                val lifecycleSource = appLifecycleSource()
                return SourceTrigger(lifecycleSource, 0)
            }

            // Standby-bucket conditions use the TriggerCondition overload that takes the source
            // first and the condition second. The source is built once from the analytics tracker.
            31, 32, 33, 34, 35 -> {
                for (bucket in StandbyBucketCondition.values()) {
                    if (bucket.triggerType == type) {
                        if (app.appBucketSource == null) {
                            val tracker = app.analyticsTracker()
                            app.appBucketSource = TriggerSource(tracker)
                        }
                        val bucketSource = app.appBucketSource!!
                        return TriggerCondition(bucketSource, bucket)
                    }
                }
                Errors.noSuchElement("Array contains no element matching the predicate.")
                return null
            }

            36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48 -> {
                for (dataState in NetworkGenerationCondition.values()) {
                    if (dataState.triggerType == type) {
                        // The cellular data source is taken from the container on each call rather
                        // than cached in a field by this method.
                        val dataSource = app.cellularDataSource()
                        return TriggerCondition(dataState, dataSource)
                    }
                }
                Errors.noSuchElement("Array contains no element matching the predicate.")
                return null
            }

            49, 50, 51, 52, 53 -> {
                for (cellTrigger in CellTypeCondition.values()) {
                    if (cellTrigger.triggerType == type) {
                        if (app.cellSource == null) {
                            // The cell source wraps a default JobRunner built on first use. It
                            // needs the default TelephonyManager to be present at that time, and
                            // it stays bound to the subscription that was the default then.
                            val jobRunner = app.jobFactory().defaultJobRunner()
                            app.cellSource = TriggerSource(jobRunner)
                        }
                        val cellSource = app.cellSource!!
                        return TriggerCondition(cellTrigger, cellSource)
                    }
                }
                Errors.noSuchElement("Array contains no element matching the predicate.")
                return null
            }

            54, 55 -> {
                for (connectionState in NetworkConnectionCondition.values()) {
                    if (connectionState.triggerType == type) {
                        if (app.networkConnectedSource == null) {
                            val source: NetworkConnectionSource
                            // Whether to use the callback-based or broadcast-based source is
                            // decided once, on first build. The chosen source is then used by both
                            // connection cases for the life of the container.
                            if (app.deviceInfo().isNetworkCallbackSupported()) {
                                val networkSource = app.networkSource()
                                val detailsStore = app.connectionDetailsStore()
                                val callbackSource = app.networkCallbackSource()
                                source = CallbackNetworkSource(networkSource, detailsStore, callbackSource)
                            } else {
                                val networkSource = app.networkSource()
                                val detailsStore = app.connectionDetailsStore()
                                val applicationContext = app.context().getApplicationContext()
                                source = BroadcastNetworkSource(networkSource, detailsStore, applicationContext)
                            }
                            app.networkConnectedSource = source
                        }
                        val connectedSource = app.networkConnectedSource!!
                        return TriggerCondition(connectionState, connectedSource)
                    }
                }
                Errors.noSuchElement("Array contains no element matching the predicate.")
                return null
            }

            56 -> {
                for (change in ConnectionChange.values()) {
                    if (change.triggerType == type) {
                        if (app.connectionChangedSource == null) {
                            // The event logger is cast to Registration, so this case requires the
                            // container's logger to implement it, or the cast throws. The
                            // resulting source is cached for later connection-change triggers.
                            val registration = app.eventLogger() as Registration
                            val networkSource = app.networkSource()
                            val detailsStore = app.connectionDetailsStore()
                            app.connectionChangedSource = ConnectionChangedSource(registration, networkSource, detailsStore)
                        }
                        val changedSource = app.connectionChangedSource!!
                        return EventTrigger(change, changedSource)
                    }
                }
                Errors.noSuchElement("Array contains no element matching the predicate.")
                return null
            }

            57 -> {
                val scanState = WifiScanState.WIFI_SCAN_AVAILABLE
                // Returns an EventTrigger for WIFI_SCAN_AVAILABLE around the cached scan broadcast
                // source.
                if (app.wifiScanSource == null) app.wifiScanSource = BroadcastSource(2)
                val scanSource = app.wifiScanSource!!
                return EventTrigger(scanState, scanSource)
            }

            58, 59 -> {
                for (wifiEvent in NetworkBlockCondition.values()) {
                    if (wifiEvent.triggerType == type) {
                        // The event source is read from the container's lazily held value on each
                        // call and is not copied into a field here.
                        val eventSource = app.wifiEventValue.value
                        return TriggerCondition(wifiEvent, eventSource)
                    }
                }
                Errors.noSuchElement("Array contains no element matching the predicate.")
                return null
            }

            60 -> {
                // The battery trigger source is a lazily held value on the container, wrapped in a
                // single-argument SourceTrigger.
                val triggerSource = app.batteryValue.value
                return SourceTrigger(triggerSource)
            }

            else -> {
                Branches.unreachable()
                return null
            }
        }
    }

    /**
     * Each name is matched exactly and case-sensitively against the TriggerType constant names. An
     * unknown name leaves type null, createTrigger returns null, and nothing is added. Three
     * names, one of them misspelled, give at most two triggers, and a name listed twice gives two
     * separate triggers. Null results are never added, even though the list type allows null.
     */
    fun createTriggers(names: List<String>): ArrayList<JobItem?> {
        val triggers = ArrayList<JobItem?>()
        for (name in names) {
            val types = TriggerType.values()
            var index = 0
            var type: TriggerType? = null
            while (true) {
                if (index >= types.size) break
                val candidate = types[index]
                if (candidate.name == name) {
                    type = candidate
                    break
                }
                index++
            }
            val trigger = createTrigger(type)
            if (trigger != null) triggers.add(trigger)
        }
        return triggers
    }

    fun wifiConnectedSource(): ConnectedStateSource {
        val app = container
        if (app.wifiConnectedSource == null) {
            app.wifiConnectedSource = ConnectedStateSource(app.networkSource(), app.connectionDetailsStore(), 1)
        }
        return app.wifiConnectedSource!!
    }

    fun wifiOnOffSource(): TriggerSource {
        val app = container
        if (app.wifiOnOffSource == null)
            app.wifiOnOffSource = TriggerSource(app.networkSource(), app.connectionDetailsStore())
        return app.wifiOnOffSource!!
    }

    /**
     * The keys jobs, schedule, name, execution_triggers and interruption_triggers are required,
     * and a missing one throws JSONException out of this method. An empty jobs array returns null
     * before the schedule is read. All other fields are optional, and each falls back to a
     * default.
     */
    @Throws(JSONException::class)
    fun parseTask(
        json: JSONObject,
        baseConfig: SdkConfig?,
        defaultLimits: DataUsageLimits,
    ): TaskItem? {
        var limits: DataUsageLimits = defaultLimits
        // This read comes before the empty check, so a task with no jobs key throws while a task
        // with an empty jobs array returns null.
        val jobsArray = json.getJSONArray("jobs")
        val jobs = JsonUtils.toStringList(jobsArray)
        if (jobs.isEmpty()) {
            return null
        }
        val app = this.container
        if (app.scheduleConfigMapper == null) {
            app.scheduleConfigMapper = ConfigMapper(app.errorReporter(), 7)
        }
        val scheduleMapper = app.scheduleConfigMapper!!
        val scheduleJson = json.getJSONObject("schedule")
        var schedule: ScheduleInfo
        try {
            // The defaults used here (0, 0, -1, false, true, "ROLLING_WINDOW", 0) are the same
            // values the catch below falls back to. A schedule with missing keys therefore matches
            // one that failed to parse.
            val initialDelay = scheduleJson.optLong("initial_delay_in_ms", 0L)
            val repeatPeriod = scheduleJson.optLong("repeat_period_in_ms", 0L)
            val repeatCount = scheduleJson.optInt("repeat_count", -1)
            val manualExecution = scheduleJson.optBoolean("manual_execution", false)
            val consentRequired = scheduleJson.optBoolean("consent_required", true)
            val scheduleType = scheduleJson.optString("schedule_type", "ROLLING_WINDOW")
            val spacingDelay = scheduleJson.optLong("spacing_delay_in_ms", 0L)
            schedule =
                ScheduleInfo(
                    initialDelay,
                    repeatPeriod,
                    repeatCount,
                    manualExecution,
                    consentRequired,
                    scheduleType,
                    spacingDelay,
                )
        } catch (e: JSONException) {
            // The error is reported through the schedule ConfigMapper's reporter, and parsing
            // continues with the default schedule instead of failing the task.
            scheduleMapper.errorReporter.report(e)
            schedule =
                ScheduleInfo(
                    0L,
                    0L,
                    -1,
                    false,
                    true,
                    "ROLLING_WINDOW",
                    0L,
                )
        }
        val overridesJson = json.optJSONObject("config_overrides")
        val configOverrides =
            if (overridesJson ==
                null
            ) {
                null
            } else {
                // Overrides are parsed relative to baseConfig, with false as the third argument.
                // When config_overrides is absent, configOverrides stays null.
                app.sdkConfigMapper().fromJson(overridesJson, baseConfig, false)
            }
        val name = json.getString("name")
        val dataEndpoint = json.optString("data_endpoint", "")
        val executionArray = json.getJSONArray("execution_triggers")
        val executionTriggers = JsonUtils.toStringList(executionArray)
        val interruptionArray = json.getJSONArray("interruption_triggers")
        val interruptionTriggers = JsonUtils.toStringList(interruptionArray)
        val isNetworkIntensive = json.optBoolean("is_network_intensive", false)
        val useCrossTaskDelay = json.optBoolean("use_cross_task_delay", false)
        val rescheduleOnFail = json.optString("reschedule_on_fail_from_this_task_onwards", "")
        val rescheduleOnInterrupt = json.optString("reschedule_on_interrupt_from_this_task_onwards", "")
        if (app.dataUsageLimitsMapper == null) {
            app.dataUsageLimitsMapper = DataUsageLimitsMapper(22)
        }
        try {
            // getJSONObject throws when data_usage_limits is absent. The empty catch below then
            // leaves limits at defaultLimits. When the object is present, each missing field falls
            // back on its own: {"kilobytes": 500} keeps the default days and app status mode and
            // only replaces the kilobyte limit with 500.
            val limitsJson = json.getJSONObject("data_usage_limits")
            val kilobytesValue = JsonUtils.optLongOrNull(limitsJson, "kilobytes")
            val kilobytes = kilobytesValue ?: defaultLimits.kilobytes
            val daysValue = JsonUtils.optLongOrNull(limitsJson, "days")
            val days = daysValue ?: defaultLimits.days
            val appStatusModeValue = JsonUtils.optIntOrNull(limitsJson, "app_status_mode")
            val appStatusMode =
                if (appStatusModeValue != null) {
                    // The integer is converted through AppStatusMode.fromValue. taskToJson writes
                    // appStatusMode.value, so the two stay symmetric.
                    AppStatusMode.fromValue(
                        appStatusModeValue,
                    )
                } else {
                    defaultLimits.appStatusMode
                }
            limits = DataUsageLimits(kilobytes, days, appStatusMode)
        } catch (_: JSONException) {
        }
        val excludedFromLimits = json.optBoolean("excluded_from_sdk_data_usage_limits", false)
        val delayGroupsArray = json.optJSONArray("cross_task_delay_groups")
        val crossTaskDelayGroups =
            if (delayGroupsArray != null) JsonUtils.toStringList(delayGroupsArray) else emptyList()
        // optInt returns 0 when priority is absent.
        val priority = json.optInt("priority")
        val ssidRegex = json.optString("wifi_ssid_regex")
        // An absent or empty wifi_ssid_regex becomes null. taskToJson writes the key only when it
        // is non-null, so such a task round-trips without the key.
        val wifiSsidRegex = if (ssidRegex.length == 0) null else ssidRegex
        val savePartialResults = json.optBoolean("save_partial_jobs_results", true)
        val shouldLogEvents = json.optBoolean("should_log_events", false)
        return TaskItem(
            name,
            dataEndpoint,
            schedule,
            jobs,
            executionTriggers,
            interruptionTriggers,
            isNetworkIntensive,
            useCrossTaskDelay,
            rescheduleOnFail,
            rescheduleOnInterrupt,
            configOverrides,
            limits,
            excludedFromLimits,
            crossTaskDelayGroups,
            priority,
            wifiSsidRegex,
            savePartialResults,
            shouldLogEvents,
        )
    }

    /**
     * Writes every key that parseTask reads, using the same names. config_overrides and
     * data_usage_limits are written only when they are non-empty, and wifi_ssid_regex only when it
     * is non-null. cross_task_delay_groups is always written, even when empty, and parseTask
     * accepts either form.
     */
    @Throws(JSONException::class)
    fun taskToJson(task: TaskItem): JSONObject {
        val json = JSONObject()
        json.put("name", task.name)
        json.put("data_endpoint", task.dataEndpoint)
        val app = this.container
        if (app.scheduleConfigMapper == null) {
            app.scheduleConfigMapper = ConfigMapper(app.errorReporter(), 7)
        }
        val scheduleMapper = app.scheduleConfigMapper!!
        val schedule = task.schedule
        var scheduleJson: JSONObject
        try {
            scheduleJson = JSONObject()
            scheduleJson.put("initial_delay_in_ms", schedule.initialDelayMs)
            scheduleJson.put("repeat_period_in_ms", schedule.repeatPeriodMs)
            scheduleJson.put("spacing_delay_in_ms", schedule.spacingDelayMs)
            scheduleJson.put("repeat_count", schedule.repeatCount)
            scheduleJson.put("manual_execution", schedule.manualExecution)
            scheduleJson.put("consent_required", schedule.consentRequired)
            scheduleJson.put("schedule_type", schedule.scheduleType)
        } catch (e: JSONException) {
            // If a schedule field cannot be written, the object from JsonErrors.reportAndCreate
            // replaces the partial schedule after the error is reported.
            scheduleJson = JsonErrors.reportAndCreate(scheduleMapper.errorReporter, e)
        }
        json.put("schedule", scheduleJson)
        json.put("jobs", JsonUtils.toJsonArray(task.jobs))
        json.put("execution_triggers", JsonUtils.toJsonArray(task.executionTriggers))
        json.put("interruption_triggers", JsonUtils.toJsonArray(task.interruptionTriggers))
        json.put("is_network_intensive", task.isNetworkIntensive)
        json.put("use_cross_task_delay", task.useCrossTaskDelay)
        json.put("reschedule_on_fail_from_this_task_onwards", task.rescheduleOnFailFrom)
        json.put("reschedule_on_interrupt_from_this_task_onwards", task.rescheduleOnInterruptFrom)
        // Overrides are serialised through the SDK config mapper. An empty result is left out, and
        // parseTask then reads configOverrides as null.
        val overridesJson = ConfigUpdater
            .overridesToJson(
                app.sdkConfigMapper(),
                task.configOverrides,
            )
        if (overridesJson.length() > 0) json.put("config_overrides", overridesJson)
        if (app.dataUsageLimitsMapper == null) {
            app.dataUsageLimitsMapper = DataUsageLimitsMapper(22)
        }
        val limits = task.dataUsageLimits
        var limitsJson: JSONObject
        // If a limits field cannot be written, the object is reset to empty, and the length check
        // below then leaves data_usage_limits out. parseTask then uses its default limits.
        try {
            limitsJson = JSONObject()
            limitsJson.put("kilobytes", limits.kilobytes)
            limitsJson.put("days", limits.days)
            limitsJson.put("app_status_mode", limits.appStatusMode.value)
        } catch (e: JSONException) {
            limitsJson = JSONObject()
        }
        if (limitsJson.length() > 0) json.put("data_usage_limits", limitsJson)
        json.put("excluded_from_sdk_data_usage_limits", task.excludedFromSdkDataUsageLimits)
        json.put("cross_task_delay_groups", JsonUtils.toJsonArray(task.crossTaskDelayGroups))
        json.put("priority", task.priority)
        val wifiSsidRegex = task.wifiSsidRegex
        if (wifiSsidRegex != null) json.put("wifi_ssid_regex", wifiSsidRegex)
        json.put("save_partial_jobs_results", task.savePartialJobsResults)
        json.put("should_log_events", task.shouldLogEvents)
        return json
    }

    /**
     * Runs under the trigger registry's lock. For each item it counts the matching entries in the
     * store's schedule and pending lists. Only when that count is exactly 1, or force is true, is
     * the item removed from the registry by type and its task owner cleared. For example, an item
     * with a count of 2 and force false is left untouched. Repository unregistration happens only
     * for items whose type maps to a group that no remaining registered item shares.
     */
    fun unregisterTriggers(
        list: List<JobItem>,
        force: Boolean,
    ) {
        Objects.toString(list)
        synchronized(triggerRegistry()) {
            for (item in list) {
                val store = this.container.taskItemStore()
                // The count sums matches in both the scheduled and pending entries, taken together
                // under the store's lock, so both lists are read in one consistent view.
                val count = synchronized(store.lock) {
                    store.countMatches(store.schedule.entries(), item) + store.countMatches(store.pendingEntries(), item)
                }
                if (count == 1 || force) {
                    val registry = triggerRegistry()
                    // The registry is keyed by trigger type, so this removes whatever item is
                    // stored for that type, even if it is a different object than item.
                    synchronized(registry.items) { registry.items.remove(item.type()) }
                    this.container.triggerMapper()
                    val type = item.type()
                    val group = JobMapper.groupFor(type)
                    if (group != null) {
                        val registered = triggerRegistry().all()
                        val groups = ArrayList<Any?>()
                        for (other in registered) {
                            this.container.triggerMapper()
                            val otherType = other.type()
                            val otherGroup = JobMapper.groupFor(otherType)
                            if (otherGroup != null) groups.add(otherGroup)
                        }
                        // Unregistration is skipped while any other registered item maps to the
                        // same group. For example, with two registered items in one group,
                        // removing the first leaves the repository registration in place for the
                        // second.
                        if (!groups.toSet().contains(group)) {
                            this.container.taskRepository().unregister(item)
                            val localStore = this.container.localStore()
                            Objects.toString(item.type())
                            when (item.type()) {
                                TriggerType.LOCATION_HAS_IMPROVED -> {
                                    val locationHolder = localStore.locationHolder
                                    val client = locationHolder.client
                                    val callback = locationHolder.callback
                                    // For the location-improved trigger, the local store's
                                    // location callback is also removed from its client. No other
                                    // trigger type has extra cleanup here.
                                    client.removeCallback(callback)
                                }
                                else -> Objects.toString(item.type())
                            }
                        }
                    }
                    // Clearing the owner happens for every removed item, including those whose
                    // type has no group and were never unregistered from the repository.
                    item.task.setOwner(null)
                }
            }
        }
    }

    companion object {
        /**
         * Holds the registry's lock for the whole list, like unregisterTriggers, so the two cannot
         * interleave. Only the first item stored for a trigger type enters the registry. Every
         * item, however, is registered with the task repository, and each location-improved item
         * starts location updates again.
         */
        @JvmStatic
        fun registerTriggers(factory: JobFactory, list: List<JobItem>) {
            synchronized(factory.triggerRegistry()) {
                for (item in list) {
                    val registry = factory.triggerRegistry()
                    val registered = synchronized(registry.items) {
                        registry.items.get(item.type()) != null
                    }
                    // The presence check and the put are separate synchronized blocks. The outer
                    // lock on the registry keeps them atomic with respect to the other register
                    // and unregister calls.
                    if (!registered) {
                        val target = factory.triggerRegistry()
                        synchronized(target.items) {
                            target.items.put(item.type(), item)
                        }
                    }
                    factory.container.taskRepository().register(item)
                    val localStore = factory.container.localStore()
                    Objects.toString(item.type())
                    when (item.type()) {
                        TriggerType.LOCATION_HAS_IMPROVED -> localStore.locationHolder.startUpdates()
                        else -> Objects.toString(item.type())
                    }
                    // An item that already has an owner keeps it. Only an ownerless task gets the
                    // container's current task owner.
                    if (item.task.getOwner() == null) {
                        item.task.setOwner(factory.container.taskOwnerHolder().value)
                    }
                }
            }
        }
    }
}
