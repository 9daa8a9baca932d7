/*
 * Runs one video playback measurement task. start() picks a stream candidate by a weighted random
 * roll and derives the platform from its name. It then builds platform-specific fetchers and
 * loaders, resolves a stream URL, configures a PlayerEngine, launches its threads, timeouts and
 * player thread, and blocks on startedLatch. stop() interrupts and releases the engine, reports,
 * and opens the latch so start() can finish. reportResult() detaches the engine callbacks and
 * sends the listener either a failure carrying lastStatus or a StatsRecord built from savedStats.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

public final class VideoPlaybackLoader extends BasePlayer {
    public final PlayerComponents components;
    public final ResultDispatcher resultDispatcher;
    public final Scheduler scheduler;
    public final AnalyticsTracker analytics;
    public final DataSourceFactory dataSourceFactory;
    public final AnalyticsTracker secondaryAnalytics;
    public final DeviceInfoProvider deviceInfo;
    public final ResultDispatcher secondaryDispatcher;
    /**
     * Supplies the typed holder and resolver settings used by the Facebook metadata resolver in
     * start().
     */
    public final RecordListHolder urlHolder;
    public final PlayerSettings settings;
    public final NetworkSource requestFactory;
    public final ErrorReporter eventBus;
    public final boolean secondaryEnabled;
    public final MediaLibraryChecker libraryChecker;
    /**
     * Built with this loader and its name; start() hands it to the engine as callbackHolder, and
     * reportResult() clears that engine link.
     */
    public final TypedHolder threadHelper;
    /**
     * Null until start() builds it; stop() and reportResult() skip all engine work while it is
     * null.
     */
    public PlaybackHolder playbackHolder;
    /**
     * Single-count gate: start() blocks on it after launching playback, and in this class only
     * stop() counts it down.
     */
    public final CountDownLatch startedLatch;
    /**
     * reportResult() reports a failure when this is null and a full StatsRecord otherwise.
     */
    public StatsSnapshot savedStats;
    /**
     * Status sent with a failure report; it starts as "unknown".
     */
    public String lastStatus;
    /**
     * Task type returned by getTaskType() and passed as the type to every listener callback.
     */
    public final String mediaType;

    public VideoPlaybackLoader(PlayerComponents components, ResultDispatcher resultDispatcher, Scheduler scheduler, AnalyticsTracker analytics, DataSourceFactory dataSourceFactory, AnalyticsTracker secondaryAnalytics, DeviceInfoProvider deviceInfo,
                               ResultDispatcher secondaryDispatcher, RecordListHolder urlHolder, PlayerSettings settings, NetworkSource requestFactory, ErrorReporter eventBus, boolean secondaryEnabled, MediaLibraryChecker libraryChecker,
                               ProgressListener progressListener, TimingConfig timingConfig, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, EventLogger eventLogger, String name) {
        // The parent receives the shared progress, callback, scheduling, network, timing and
        // logging collaborators, with milliseconds as its time unit.
        super(progressListener, callbackRegistry, scheduler, networkMonitor, timingConfig, eventLogger, TimeUnit.MILLISECONDS, name);
        // Each getClass() call is a null check that throws NullPointerException during
        // construction; secondaryAnalytics, deviceInfo, settings, timingConfig, callbackRegistry
        // and networkMonitor are passed through unchecked.
        components.getClass();
        resultDispatcher.getClass();
        scheduler.getClass();
        analytics.getClass();
        dataSourceFactory.getClass();
        secondaryDispatcher.getClass();
        urlHolder.getClass();
        requestFactory.getClass();
        eventBus.getClass();
        libraryChecker.getClass();
        progressListener.getClass();
        eventLogger.getClass();
        name.getClass();
        this.components = components;
        this.resultDispatcher = resultDispatcher;
        this.scheduler = scheduler;
        this.analytics = analytics;
        this.dataSourceFactory = dataSourceFactory;
        this.secondaryAnalytics = secondaryAnalytics;
        this.deviceInfo = deviceInfo;
        this.secondaryDispatcher = secondaryDispatcher;
        this.urlHolder = urlHolder;
        this.settings = settings;
        this.requestFactory = requestFactory;
        this.eventBus = eventBus;
        this.secondaryEnabled = secondaryEnabled;
        this.libraryChecker = libraryChecker;
        this.threadHelper = new TypedHolder(21, this, name);
        this.startedLatch = new CountDownLatch(1);
        this.lastStatus = "unknown";
        this.mediaType = "VIDEO";
    }

    @Override
    public final String getTaskType() {
        return this.mediaType;
    }

    /**
     * Runs the whole playback task on the calling thread and returns only after startedLatch
     * opens, whether playback started or failed early.
     */
    @Override
    public final void start(long taskId, String name, boolean enabled) {
        // Throws NullPointerException on a null name before the parent start runs.
        name.getClass();
        super.start(taskId, name, enabled);
        // Every choice below comes from the task's video playback summary: candidates, timeouts,
        // buffer sizes, tokens and page URL.
        PlaybackSummary summary = getTaskConfig().video.playback;
        List<StreamCandidate> candidates = summary.candidates;
        int playbackType = summary.playbackType;
        Random random = new Random();
        // The roll is uniform in 1..100, so candidate weights act as percentages when they sum to
        // 100.
        int roll = random.nextInt(100) + 1;
        // Weighted pick: the candidate whose cumulative weight range contains the roll
        int chosenIndex = -1;
        int offset = 0;
        for (int i = 0; i < candidates.size(); i++) {
            int weight = candidates.get(i).weight;
            // Candidate i owns the range (offset, offset+weight]. With weights 30, 50, 20 and a
            // roll of 65, 65 > 30 skips index 0 and sets offset to 30; then 30 < 65 <= 80 picks
            // index 1.
            if (roll <= offset || roll > offset + weight) {
                offset += weight;
            } else {
                chosenIndex = i;
                break;
            }
        }
        // chosenIndex stays -1 unless the roll lands in some range, so the weights must cover the
        // whole roll range 1..100.
        StreamCandidate chosen = candidates.get(chosenIndex);
        long videoDuration = summary.videoDuration;
        // Combines the chosen candidate's weight, platform, resource, quality, format and adaptive
        // chance with the summary-wide timeouts, stats interval, playback type and traffic config.
        MediaParams params = new MediaParams(chosen.weight, chosen.platformName, chosen.resource, chosen.quality, summary.videoDuration, summary.globalTimeout, summary.initialisationTimeout, summary.bufferingTimeout, summary.seekingTimeout, summary.videoInfoRequestTimeout, summary.statsInterval, summary.playbackType, chosen.streamFormat, chosen.adaptiveChance, summary.trafficStatsConfig);
        // Locale.US keeps upper-casing independent of the device locale. The platform is then
        // found by substring match in a fixed order, so the first contained platform name wins,
        // with UNKNOWN as the fallback.
        String platformStr = chosen.platformName.toUpperCase(Locale.US);
        platformStr.getClass();
        Platform platform = Platform.YOUTUBE;
        if (!StringsKt.contains(platformStr, platform.getPlatformName(), false)) {
            platform = Platform.FACEBOOK;
            if (!StringsKt.contains(platformStr, platform.getPlatformName(), false)) {
                platform = Platform.NETFLIX;
                if (!StringsKt.contains(platformStr, platform.getPlatformName(), false)) {
                    platform = Platform.CLOUDFRONT;
                    if (!StringsKt.contains(platformStr, platform.getPlatformName(), false)) {
                        platform = Platform.CLOUDFLARE;
                        if (!StringsKt.contains(platformStr, platform.getPlatformName(), false)) {
                            platform = Platform.GOOGLECLOUD;
                            if (!StringsKt.contains(platformStr, platform.getPlatformName(), false)) {
                                platform = Platform.AKAMAI;
                                if (!StringsKt.contains(platformStr, platform.getPlatformName(), false)) {
                                    platform = Platform.TWITCH;
                                    if (!StringsKt.contains(platformStr, platform.getPlatformName(), false)) {
                                        platform = Platform.UNKNOWN;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String webpageUrl = summary.webpageUrl;
        // YOUTUBE keeps the summary's page URL, and FACEBOOK and TWITCH use fixed format
        // templates. Every other platform gets null, which is turned into an empty string further
        // down.
        switch (platform) {
            case YOUTUBE:
                break;
            case FACEBOOK:
                webpageUrl = "https://www.facebook.com/facebook/videos/%s";
                break;
            case TWITCH:
                webpageUrl = "%s";
                break;
            default:
                webpageUrl = null;
                break;
        }
        // sourceConfig supplies the network source, inner config and request context shared by
        // every fetcher and loader built here.
        ConfigHolder componentHolder = this.components.sourceConfig;
        componentHolder.getClass();
        MediaSource fetcher = null;
        switch (platform) {
            case YOUTUBE:
                ResponseValidator tokenValidator;
                String token = summary.token;
                // playbackType 4 validates with the summary token; any other type uses a plain
                // ResponseValidator.
                if (playbackType == 4) {
                    tokenValidator = new TokenValidator(token);
                } else {
                    tokenValidator = new ResponseValidator(25);
                }
                LocationInfo location = summary.location;
                String sessionId = summary.sessionId;
                String chain = summary.chain;
                // The YouTube fetcher class also follows playbackType: 4 uses the summary chain
                // and session id, 5 uses the summary location, and any other value fetches
                // directly.
                if (playbackType == 4) {
                    fetcher = new EncodedStream(componentHolder.networkSource, componentHolder.innerConfig, chosen.quality, chosen.streamFormat, tokenValidator, new RecordListHolder(chain), sessionId, (RequestContext) componentHolder.requestContext);
                } else if (playbackType == 5) {
                    fetcher = new LocationStream(componentHolder.networkSource, componentHolder.innerConfig, chosen.quality, chosen.streamFormat, tokenValidator, location, (RequestContext) componentHolder.requestContext);
                } else {
                    fetcher = new DirectStream(componentHolder.networkSource, componentHolder.innerConfig, chosen.quality, chosen.streamFormat, tokenValidator, (RequestContext) componentHolder.requestContext);
                }
                break;
            case FACEBOOK:
                QualitySource qualitySource = new QualitySource(componentHolder.networkSource, componentHolder.innerConfig, (RequestContext) componentHolder.requestContext);
                String quality = chosen.quality;
                // Only an exact "SD" selects SD; "HD" and every other value, including null, end
                // up as HD.
                if ("HD".equals(quality)) {
                    qualitySource.quality = Quality.HD;
                } else if ("SD".equals(quality)) {
                    qualitySource.quality = Quality.SD;
                } else {
                    qualitySource.quality = Quality.HD;
                }
                fetcher = qualitySource;
                break;
            // Platforms other than YOUTUBE and FACEBOOK get no fetcher, so their URL comes from a
            // loader or straight from the candidate resource.
            default:
                break;
        }
        // requireNonNull throws NullPointerException if the candidate lacks a quality or resource,
        // before any engine is built.
        PlaybackKey key = new PlaybackKey(platform, Objects.requireNonNull(chosen.quality), Objects.requireNonNull(chosen.resource));
        String cookies = summary.cookies;
        MetadataProvider metadataProvider = null;
        if (urlHolder == null) {
            metadataProvider = null;
        } else {
            // Metadata providers exist only for FACEBOOK, YOUTUBE and TWITCH; other platforms
            // leave it null.
            switch (platform) {
                case FACEBOOK:
                    metadataProvider = new FacebookResolver((TypedHolder) urlHolder.typedHolder, (ResolverSettings) urlHolder.resolverSettings);
                    break;
                case YOUTUBE:
                    metadataProvider = new ApiResolver(25);
                    break;
                case TWITCH:
                    metadataProvider = new ApiResolver(19);
                    break;
                default:
                    break;
            }
        }
        SourceLoader loader = null;
        switch (platform) {
            case YOUTUBE:
            case FACEBOOK:
            case TWITCH:
                // A SourceLoader is built only for these three platforms, and only when the
                // quality contains ADAPTIVE or LIVE; a quality of "HD", for example, gets none.
                if (chosen.quality.contains("ADAPTIVE") || chosen.quality.contains("LIVE")) {
                    loader = new SourceLoader(componentHolder.networkSource, componentHolder.innerConfig, this.secondaryDispatcher, key, cookies, metadataProvider, this.settings, (RequestContext) componentHolder.requestContext);
                    break;
                }
                break;
            default:
                break;
        }
        chosen.toString();
        params.toString();
        platform.toString();
        PlaybackConfig config = this.components.playbackConfig;
        NetworkSource requestFactory = this.requestFactory;
        DataSourceFactory dataSourceFactory = this.dataSourceFactory;
        ErrorReporter eventBus = this.eventBus;
        AnalyticsTracker analyticsTracker = this.secondaryAnalytics;
        DeviceInfoProvider deviceInfo = this.deviceInfo;
        ApiResolver apiResolver = this.components.apiResolver;
        ResponseValidator validator = this.components.validator;
        ResultDispatcher dispatcher = this.components.dispatcher;
        TypedHolder threadHelper = this.components.threadHelper;
        ThreadFactory threadFactory = this.components.threadFactory;
        AppContext appContext = this.components.appContext;
        ConfigHolder syncConfig = this.components.syncConfig;
        // The engine is assembled from the shared components plus this loader's own collaborators;
        // its remaining fields are filled in before any playback step runs.
        PlayerEngine viewModel = new PlayerEngine(config, requestFactory, dataSourceFactory, eventBus, analyticsTracker, deviceInfo, apiResolver, validator, dispatcher,
                this.scheduler, threadHelper, threadFactory, appContext, syncConfig, this.secondaryEnabled);
        viewModel.videoDuration = videoDuration;
        viewModel.mediaParams = params;
        // Order is min, max, for-playback and after-rebuffer buffer sizes; the array reaches the
        // player as "buffer_array".
        viewModel.bufferArray = new int[]{summary.minBufferMs, summary.maxBufferMs, summary.bufferForPlaybackMs, summary.bufferForPlaybackAfterRebufferMs};
        AdaptiveConfig adaptiveConfig = summary.adaptiveConfig;
        // With an adaptive chance in 0..100, a fresh 1..100 roll sets the copied config's flag
        // when roll <= chance. A chance of 30 gives true on rolls 1..30; 0 never does and 100
        // always does. Values outside that range keep the summary config unchanged.
        if (chosen.adaptiveChance >= 0 && chosen.adaptiveChance < 101) {
            int adaptiveRoll = new Random().nextInt(100) + 1;
            adaptiveConfig = new AdaptiveConfig(adaptiveConfig.minDurationForQualityIncreaseMs, adaptiveConfig.maxDurationForQualityDecreaseMs, adaptiveConfig.minDurationToRetainAfterDiscardMs, adaptiveConfig.bandwidthFraction, adaptiveConfig.minTimeBetweenBufferReevaluationMs, adaptiveConfig.slidingWindowMaxWeight, adaptiveConfig.bandwidthMeterMode, adaptiveConfig.initialBitrateUnknown, adaptiveConfig.initialBitrateOffline, adaptiveConfig.initialBitrateWifi, adaptiveConfig.initialBitrate2g, adaptiveConfig.initialBitrate3g, adaptiveConfig.initialBitrate4g, adaptiveConfig.initialBitrateCellularUnknown, adaptiveConfig.initialBitrateEthernet, adaptiveConfig.initialBitrateOther, adaptiveConfig.initialBitrate5gSa, adaptiveConfig.initialBitrate5gNsa, adaptiveRoll <= chosen.adaptiveChance, adaptiveConfig.bufferedFractionToLiveEdgeForQualityIncrease, adaptiveConfig.bandwidthSafetyFactor);
        }
        viewModel.adaptiveConfig = adaptiveConfig;
        viewModel.platform = platform;
        // The holder pairs the engine with platform, resource, page URL, fetcher and loader so
        // that stop() and reportResult() can reach the engine.
        this.playbackHolder = new PlaybackHolder(viewModel, platform, chosen.resource, webpageUrl, fetcher, videoDuration, loader);
        viewModel.toString();
        PlaybackHolder holder = this.playbackHolder;
        if (holder != null) {
            holder.engine.owner = this;
        }
        // A null page URL becomes empty, so the isBlank checks below send such platforms to the
        // plain resource path.
        if (webpageUrl == null) {
            webpageUrl = "";
        }
        ResolvedUrl resolved;
        // Remote resolution through the loader needs a loader, a non-blank page URL, and either
        // YOUTUBE with playbackType 6, FACEBOOK or TWITCH. The parentheses make the first two
        // conditions apply to all three cases.
        if (loader != null
                && !StringsKt.isBlank(webpageUrl)
                && (playbackType == 6 && platform == Platform.YOUTUBE
                || platform == Platform.FACEBOOK
                || platform == Platform.TWITCH)) {
            resolved = loader.resolve(chosen.resource, webpageUrl);
        } else if (fetcher != null && !StringsKt.isBlank(webpageUrl)) {
            resolved = fetcher.resolve(chosen.resource, webpageUrl);
            if (resolved == null) {
                resolved = new EmptyNameBase();
            }
        } else {
            resolved = new ResolvedUrl(chosen.resource);
        }
        // Engine callbacks target this loader until reportResult() clears both links; stopped is
        // reset so the player setup below can run.
        viewModel.callbackHolder = this.threadHelper;
        viewModel.callback = this;
        viewModel.stopped.set(false);
        // A null stream type counts as playable; only MEDIA3_HLS and MEDIA3_DASH require their
        // library to be present.
        ResolveResult result = viewModel.getStreamType(resolved);
        boolean libraryAvailable = result == null || switch (result) {
            case MEDIA3_HLS -> MediaLibraryChecker.isAvailable(LibraryType.MEDIA3_HLS);
            case MEDIA3_DASH -> MediaLibraryChecker.isAvailable(LibraryType.MEDIA3_DASH);
            default -> true;
        };
        if (!libraryAvailable) {
            // The error code is the stream type name plus a suffix, for example
            // MEDIA3_HLS_LIBRARY_UNAVAILABLE. Each failure branch releases the engine and still
            // waits on startedLatch below.
            viewModel.reportError(viewModel.getStreamType(resolved).name() + "_LIBRARY_UNAVAILABLE");
            viewModel.release();
        } else if (!resolved.hasUrl()) {
            // Empty URLs get a separate code when the platform and playback type match the
            // remote-resolution condition used for the loader.
            if ((viewModel.mediaParams.playbackType == 6 && viewModel.platform == Platform.YOUTUBE)
                    || viewModel.platform == Platform.FACEBOOK
                    || viewModel.platform == Platform.TWITCH) {
                viewModel.reportError("EMPTY_URL_RESOLVED_REMOTELY");
                viewModel.release();
            } else {
                viewModel.reportError("EMPTY_URL");
                viewModel.release();
            }
        } else if (!Boolean.TRUE.equals(viewModel.connectionState.getValue())) {
            viewModel.reportError("NO_CONNECTION");
            viewModel.release();
        } else {
            String streamUrl = resolved.url;
            Thread.currentThread().getId();
            Looper.myLooper();
            Looper.getMainLooper();
            viewModel.streamUrl = streamUrl;
            // Uses the uptime clock, so later durations are unaffected by wall-clock changes.
            viewModel.startTime = SystemClock.uptimeMillis();
            // The progress thread is created only when it is absent or interrupted, so an existing
            // live thread is reused rather than duplicated.
            if (viewModel.progressThread == null || viewModel.progressThread.isInterrupted()) {
                viewModel.progressThread = viewModel.threadFactory.newThread(viewModel.progressUpdater);
                viewModel.progressThread.setPriority(Thread.MAX_PRIORITY);
                viewModel.progressThread.setName("PROGRESS-UPDATER-THREAD");
                viewModel.progressThread.start();
            }
            EngineCallback callback = new EngineCallback(viewModel, 2);
            TaskRunner runner = new TaskRunner(1);
            // The runner holds the callback only weakly and receives the stream URL as its single
            // argument on the shared AsyncTask pool.
            runner.callbackRef = new WeakReference<>(callback);
            runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, streamUrl);
            viewModel.logEvent(null, "START_INITIALISATION");
            viewModel.initialisationStart = SystemClock.uptimeMillis();
            viewModel.onInitialisationStarted();
            long globalTimeout = viewModel.mediaParams.globalTimeout;
            // The global timeout is scheduled only when positive. The other four timeouts are
            // scheduled unconditionally, and each is narrowed to int.
            if (globalTimeout > 0) {
                viewModel.globalTimeout = globalTimeout;
                new Handler(viewModel.timerThread.getLooper()).post(new EngineTask(viewModel, 3));
                viewModel.scheduleTimeout((int) globalTimeout, "GLOBAL_TIMEOUT");
            }
            long initialisationTimeout = viewModel.mediaParams.initialisationTimeout;
            viewModel.initialisationTimeout = initialisationTimeout;
            viewModel.scheduleTimeout((int) initialisationTimeout, "INITIALISATION_TIMEOUT");
            long bufferingTimeout = viewModel.mediaParams.bufferingTimeout;
            viewModel.bufferingTimeout = bufferingTimeout;
            viewModel.scheduleTimeout((int) bufferingTimeout, "BUFFERING_TIMEOUT");
            viewModel.scheduleTimeout((int) viewModel.mediaParams.seekingTimeout, "SEEKING_TIMEOUT");
            long videoInfoRequestTimeout = viewModel.mediaParams.videoInfoRequestTimeout;
            viewModel.videoInfoRequestTimeout = videoInfoRequestTimeout;
            viewModel.scheduleTimeout((int) videoInfoRequestTimeout, "VIDEO_INFO_REQUEST_TIMEOUT");
            new Handler(viewModel.timerThread.getLooper()).post(new EngineTask(viewModel, 2));
            ThreadFactory factory = viewModel.threadFactory;
            // Traffic stats use the summary's traffic config and get their own named thread, again
            // created only when missing or interrupted.
            TrafficMonitor monitor = new TrafficMonitor(new StatsBuffer(14, (byte) 0), new MultiListener(viewModel, 14), factory, viewModel.mediaParams.trafficStatsConfig);
            viewModel.trafficMonitor = monitor;
            if (monitor.thread == null || monitor.thread.isInterrupted()) {
                monitor.thread = factory.newThread(new TrafficTask(monitor, 6));
                monitor.thread.setName("TRAFFIC-STATS-THREAD");
                monitor.thread.start();
            }
            // Player setup is skipped if stopped became true after the reset above.
            if (!viewModel.stopped.get()) {
                // Under playerLock the code creates three things together: a main-looper
                // PlayerHandler, a dedicated PLAYER-THREAD handler thread, and a MessageHandler
                // with its Messenger bound to that thread's looper.
                synchronized (viewModel.playerLock) {
                    viewModel.playerHandler = new PlayerHandler(viewModel.context, Looper.getMainLooper(), viewModel.eventHandler, viewModel.playerListener, viewModel.playerCallback);
                    HandlerThread thread = viewModel.threadProvider.createHandlerThread("PLAYER-THREAD");
                    thread.start();
                    Looper playerThreadLooper = thread.getLooper();
                    viewModel.messageHandler = new MessageHandler(viewModel, playerThreadLooper, 3);
                    viewModel.messenger = new Messenger(viewModel.messageHandler);
                }
                int[] seg = viewModel.bufferArray;
                AdaptiveConfig adaptive = viewModel.adaptiveConfig;
                Bundle bundle = new Bundle();
                bundle.putIntArray("buffer_array", seg);
                // Adaptive configuration is sent only for qualities containing ADAPTIVE. A network
                // type observer is added only when the bandwidth meter mode is 3.
                if (viewModel.mediaParams.quality.contains("ADAPTIVE")) {
                    bundle.putSerializable("adaptive_configuration", adaptive);
                    if (viewModel.adaptiveConfig.bandwidthMeterMode == 3) {
                        NetworkTypeObserver observer = NetworkTypeObserver.create(viewModel.context, viewModel.networkTypeSource, viewModel.networkTypeExecutor, viewModel.networkTypeCallback);
                        observer.eventHandler = viewModel.eventHandler;
                        bundle.putSerializable("network_type_observer", observer);
                    }
                }
                bundle.putSerializable("video_resource", resolved);
                // Message 0 hands the bundle, including the resolved resource, to the engine.
                viewModel.sendMessage(0, bundle);
            }
        }
        try {
            // Blocks until the latch opens; an interrupt is rethrown unchecked instead of
            // returning.
            this.startedLatch.await();
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
        // The task is finished and its result reported only once the latch has opened.
        super.finish(taskId);
        reportResult();
    }

    @Override
    public final void stop(long taskId) {
        PlaybackHolder holder = this.playbackHolder;
        if (holder != null) {
            PlayerEngine engine = holder.engine;
            // Message 10 is sent to the engine before it is marked unsuccessful, logged as an
            // intentional interrupt and released.
            engine.sendMessage(10, null);
            engine.succeeded = Boolean.FALSE;
            engine.logEvent(null, "INTENTIONAL_INTERRUPT");
            engine.release();
        }
        reportResult();
        super.stop(taskId);
        // Counting down last means a blocked start() resumes only after this teardown and report;
        // start() then finishes the task and calls reportResult() again.
        this.startedLatch.countDown();
    }

    /**
     * Called from both start() and stop(); the outcome depends only on whether savedStats is set.
     */
    public final void reportResult() {
        // Both callback links are detached first, so the engine no longer calls into this loader
        // once the result is out.
        if (this.playbackHolder != null) {
            this.playbackHolder.engine.callbackHolder = null;
            this.playbackHolder.engine.callback = null;
        }
        String type = this.mediaType;
        // No saved stats means failure: the listener, if any, receives lastStatus, and the parent
        // records the failure from startTime.
        if (this.savedStats == null) {
            long start = this.startTime;
            EventSink listener = this.listener;
            if (listener != null) {
                listener.onFailure(type, this.lastStatus);
            }
            super.fail(start);
        } else {
            long elapsed = getElapsedTime();
            long start = this.startTime;
            String tag = this.tag;
            this.scheduler.getClass();
            long completionTime = System.currentTimeMillis();
            Long startDelay = this.savedStats.startDelay;
            // A -1 value in the snapshot is mapped to null for the record. The same is done for
            // expected length, data transferred, httpVersion, orientation, averagePeekingTime and
            // the buffer size.
            Long bufferDelay = this.savedStats.bufferDelay != -1 ? this.savedStats.bufferDelay : null;
            long bufferCount = this.savedStats.bufferCount;
            Long bufferTotalTime = this.savedStats.bufferTotalTime;
            long bufferTimes = this.savedStats.bufferTimes;
            long bufferTime = this.savedStats.bufferTime;
            String format = this.getFormat();
            String errorCode = this.savedStats.errorCode;
            String errorMessage = this.savedStats.errorMessage;
            // Null strings for decodeTime, removeKey and sdkName become empty strings.
            String decodeTime = this.savedStats.decodeTime == null ? "" : this.savedStats.decodeTime;
            String streamExtra = this.savedStats.streamExtra;
            Long expectedLength = this.savedStats.expectedLength;
            if (expectedLength == -1) {
                expectedLength = null;
            }
            String removeKey = this.savedStats.removeKey == null ? "" : this.savedStats.removeKey;
            boolean tcpReuse = this.savedStats.tcpReuse;
            String streamId = this.savedStats.streamId;
            String streamUrl = this.savedStats.streamUrl;
            long selectedIndex = this.savedStats.selectedIndex;
            long dataTransferred = this.savedStats.dataTransferred;
            Long totalDataUpload = dataTransferred == -1 ? null : dataTransferred;
            String fileName = this.savedStats.fileName;
            int httpVersion = this.savedStats.httpVersion;
            Integer requestedRate = httpVersion == -1 ? null : httpVersion;
            int orientation = this.savedStats.orientation;
            Integer highestHttpRequest = orientation == -1 ? null : orientation;
            String userAgent = this.savedStats.userAgent;
            int connectionStatus = this.savedStats.connectionStatus;
            Integer segmentSize = this.savedStats.segmentSize;
            Double avgDownloadSpeed = this.savedStats.avgDownloadSpeed;
            if (avgDownloadSpeed != null) {
                // Scaled by 1000 when present, so 2.5 becomes 2500.0.
                avgDownloadSpeed = avgDownloadSpeed * 1000;
            }
            double averageDownloadSpeed = this.savedStats.averageDownloadSpeed;
            double maxVideoBufferSize = this.savedStats.maxVideoBufferSize;
            // Only positive values are scaled, so -1 stays -1 and is nulled below, while 0.8
            // becomes 800.0.
            if (maxVideoBufferSize > 0) {
                maxVideoBufferSize = maxVideoBufferSize * 1000;
            }
            Double averageVideoBufferMilliseconds = maxVideoBufferSize;
            if (averageVideoBufferMilliseconds == -1) {
                averageVideoBufferMilliseconds = null;
            }
            int totalBytesReceived = this.savedStats.totalBytesReceived;
            int totalMaxResponseTime = this.savedStats.totalMaxResponseTime;
            Integer averagePeekingTime = this.savedStats.averagePeekingTime;
            if (averagePeekingTime == -1) {
                averagePeekingTime = null;
            }
            String maxBandwidth = this.savedStats.maxBandwidth;
            int peekingTime = this.savedStats.peekingTime;
            long launchType = this.savedStats.launchType;
            String sdkName = this.savedStats.sdkName == null ? "" : this.savedStats.sdkName;
            boolean applicationTheme = this.savedStats.applicationTheme;
            // Device info and both Media3 library flags are sampled at report time, not at start.
            String deviceInfo = DeviceInfoProvider.getDeviceInfo();
            Boolean media3DashLibraryAvailable = MediaLibraryChecker.isAvailable(LibraryType.MEDIA3_DASH);
            Boolean media3HlsLibraryAvailable = MediaLibraryChecker.isAvailable(LibraryType.MEDIA3_HLS);
            String taskName = this.taskName;
            String mediaType = this.mediaType;
            // The arguments are positional and must follow the StatsRecord constructor order; the
            // literal false sits between expectedLength and removeKey.
            StatsRecord record = new StatsRecord(elapsed, start, taskName, mediaType, tag, completionTime, startDelay, bufferDelay, bufferCount, bufferTotalTime, bufferTimes, bufferTime, format, errorCode, errorMessage, decodeTime, streamExtra, expectedLength, false, removeKey, tcpReuse, streamId, streamUrl, selectedIndex, totalDataUpload, fileName, requestedRate, highestHttpRequest, userAgent, connectionStatus, segmentSize, avgDownloadSpeed, averageDownloadSpeed, averageVideoBufferMilliseconds, totalBytesReceived, totalMaxResponseTime, averagePeekingTime, maxBandwidth, peekingTime, launchType, sdkName, applicationTheme, deviceInfo, media3HlsLibraryAvailable, media3DashLibraryAvailable);
            start = this.startTime;
            // Stream id and stream URL are tracked with the task start time before the listener
            // receives the record.
            this.analytics.trackStreamId(this.savedStats.streamId, start);
            start = this.startTime;
            this.analytics.trackStreamUrl(this.savedStats.streamUrl, start);
            EventSink listener = this.listener;
            if (listener != null) {
                listener.onResult(type, record);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked at runtime, so the original exception object
        // propagates unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
