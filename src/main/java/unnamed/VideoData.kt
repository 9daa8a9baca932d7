/*
 * Holds the plain data of a video task. A PlaybackSummary carries the task's weighted
 * StreamCandidates with its timeouts, buffer sizes and an AdaptiveConfig. MediaParams keeps the
 * chosen stream's resource, quality, timeouts and traffic sampling interval. AdaptiveConfig is
 * Serializable, so it can travel whole through Java serialization. StatsSnapshot is a mutable
 * record that starts with "unset" markers, and StatsRecord is the immutable result of a video job,
 * with its own fields such as completion time, format and library availability.
 */
package unnamed

import java.io.Serializable

/** One stream a video task may play, picked by weight (the weights cover 1..100). */
class StreamCandidate(
    @JvmField val weight: Int,
    @JvmField val platformName: String,
    @JvmField val resource: String?,
    @JvmField val quality: String?,
    @JvmField val streamFormat: String?,
    @JvmField val adaptiveChance: Int,
)

/** A video task's playback settings: its candidates, timeouts (ms), buffers and adaptive config. */
class PlaybackSummary(
    @JvmField val candidates: List<StreamCandidate>,
    @JvmField val playbackType: Int,
    @JvmField val videoDuration: Long,
    @JvmField val globalTimeout: Long,
    @JvmField val initialisationTimeout: Long,
    @JvmField val bufferingTimeout: Long,
    @JvmField val seekingTimeout: Long,
    @JvmField val videoInfoRequestTimeout: Long,
    @JvmField val statsInterval: Long,
    @JvmField val trafficStatsConfig: Long,
    @JvmField val webpageUrl: String?,
    @JvmField val token: String?,
    @JvmField val location: LocationInfo?,
    @JvmField val sessionId: String?,
    @JvmField val chain: String?,
    @JvmField val cookies: String?,
    @JvmField val minBufferMs: Int,
    @JvmField val maxBufferMs: Int,
    @JvmField val bufferForPlaybackMs: Int,
    @JvmField val bufferForPlaybackAfterRebufferMs: Int,
    @JvmField val adaptiveConfig: AdaptiveConfig,
)

/** The chosen stream with its timeouts (ms); trafficStatsConfig is the traffic sampling interval (ms). */
class MediaParams(
    weight: Int,
    platformName: String?,
    @JvmField val resource: String?,
    @JvmField val quality: String?,
    videoDuration: Long,
    @JvmField val globalTimeout: Long,
    @JvmField val initialisationTimeout: Long,
    @JvmField val bufferingTimeout: Long,
    @JvmField val seekingTimeout: Long,
    @JvmField val videoInfoRequestTimeout: Long,
    @JvmField val statsInterval: Long,
    @JvmField val playbackType: Int,
    streamFormat: String?,
    adaptiveChance: Int,
    @JvmField val trafficStatsConfig: Long,
)

/** The adaptive track selection and bandwidth meter settings handed to the player. */
class AdaptiveConfig(
    @JvmField val minDurationForQualityIncreaseMs: Int,
    @JvmField val maxDurationForQualityDecreaseMs: Int,
    @JvmField val minDurationToRetainAfterDiscardMs: Int,
    @JvmField val bandwidthFraction: Float,
    @JvmField val minTimeBetweenBufferReevaluationMs: Long,
    @JvmField val slidingWindowMaxWeight: Int,
    @JvmField val bandwidthMeterMode: Int,
    @JvmField val initialBitrateUnknown: Long,
    @JvmField val initialBitrateOffline: Long,
    @JvmField val initialBitrateWifi: Long,
    @JvmField val initialBitrate2g: Long,
    @JvmField val initialBitrate3g: Long,
    @JvmField val initialBitrate4g: Long,
    @JvmField val initialBitrateCellularUnknown: Long,
    @JvmField val initialBitrateEthernet: Long,
    @JvmField val initialBitrateOther: Long,
    @JvmField val initialBitrate5gSa: Long,
    @JvmField val initialBitrate5gNsa: Long,
    @JvmField val adaptive: Boolean,
    @JvmField val bufferedFractionToLiveEdgeForQualityIncrease: Float,
    @JvmField val bandwidthSafetyFactor: Float,
) : Serializable

/** What the engine measured in one playback; -1 and null mean "not measured". */
class StatsSnapshot {
    /**
     * Null until a start delay is recorded, unlike bufferDelay, which uses -1 for that.
     */
    @JvmField var startDelay: Long? = null
    /**
     * Typed as a plain Long here, so it can't be null; StatsRecord's bufferDelay is nullable.
     */
    @JvmField var bufferDelay = -1L
    /**
     * A counter rather than a -1 marker: it starts at 0, so 0 means no buffering was counted.
     */
    @JvmField var bufferCount = 0L
    @JvmField var bufferTotalTime: Long? = null
    /**
     * Starts at 0 like bufferCount, so a zero can't be told apart from "not measured".
     */
    @JvmField var bufferTimes = 0L
    @JvmField var bufferTime = 0L
    /**
     * Error code and message stay null on a playback that records no error.
     */
    @JvmField var errorCode: String? = null
    @JvmField var errorMessage: String? = null
    @JvmField var decodeTime: String? = null
    @JvmField var streamExtra: String? = null
    /**
     * -1 until a length is known; StatsRecord's expectedLength is nullable instead.
     */
    @JvmField var expectedLength = -1L
    @JvmField var removeKey: String? = null
    /**
     * A Boolean has no "unset" state, so false covers both "no reuse" and "never recorded".
     */
    @JvmField var tcpReuse = false
    @JvmField var streamId: String? = null
    @JvmField var streamUrl: String? = null
    @JvmField var selectedIndex = -1L
    @JvmField var dataTransferred = -1L
    @JvmField var fileName: String? = null
    /**
     * These Int fields use -1 as "unset", so a real value of -1 can't be stored in them.
     */
    @JvmField var httpVersion = -1
    @JvmField var orientation = -1
    @JvmField var userAgent: String? = null
    @JvmField var connectionStatus = -1
    /**
     * Nullable, unlike most numeric fields here, so null rather than -1 marks it as unset.
     */
    @JvmField var segmentSize: Int? = null
    /**
     * Two download speed fields with different markers: this one is null until set, and
     * averageDownloadSpeed starts at -1.0.
     */
    @JvmField var avgDownloadSpeed: Double? = null
    @JvmField var averageDownloadSpeed = -1.0
    /**
     * -1.0 marks this Double as not yet measured.
     */
    @JvmField var maxVideoBufferSize = -1.0
    @JvmField var totalBytesReceived = -1
    @JvmField var totalMaxResponseTime = -1
    @JvmField var averagePeekingTime = -1
    @JvmField var maxBandwidth: String? = null
    @JvmField var peekingTime = -1
    /**
     * Starts at 0, not -1, so 0 is its unset value.
     */
    @JvmField var launchType = 0L
    @JvmField var sdkName: String? = null
    /**
     * False by default, like tcpReuse, with no separate "unset" state.
     */
    @JvmField var applicationTheme = false
}

/** A video job's result. */
class StatsRecord(
    @JvmField val elapsed: Long,
    @JvmField val start: Long,
    @JvmField val taskName: String?,
    @JvmField val mediaType: String?,
    @JvmField val tag: String?,
    @JvmField val completionTime: Long,
    @JvmField val startDelay: Long?,
    @JvmField val bufferDelay: Long?,
    @JvmField val bufferCount: Long,
    @JvmField val bufferTotalTime: Long?,
    @JvmField val bufferTimes: Long,
    @JvmField val bufferTime: Long,
    @JvmField val format: String?,
    @JvmField val errorCode: String?,
    @JvmField val errorMessage: String?,
    @JvmField val decodeTime: String?,
    @JvmField val streamExtra: String?,
    @JvmField val expectedLength: Long?,
    @JvmField val cached: Boolean,
    @JvmField val removeKey: String?,
    @JvmField val tcpReuse: Boolean,
    @JvmField val streamId: String?,
    @JvmField val streamUrl: String?,
    @JvmField val selectedIndex: Long,
    @JvmField val totalDataUpload: Long?,
    @JvmField val fileName: String?,
    @JvmField val requestedRate: Int?,
    @JvmField val highestHttpRequest: Int?,
    @JvmField val userAgent: String?,
    @JvmField val connectionStatus: Int,
    @JvmField val segmentSize: Int?,
    @JvmField val avgDownloadSpeed: Double?,
    @JvmField val averageDownloadSpeed: Double,
    @JvmField val averageVideoBufferMilliseconds: Double?,
    @JvmField val totalBytesReceived: Int,
    @JvmField val totalMaxResponseTime: Int,
    @JvmField val averagePeekingTime: Int?,
    @JvmField val maxBandwidth: String?,
    @JvmField val peekingTime: Int,
    @JvmField val launchType: Long,
    @JvmField val sdkName: String?,
    @JvmField val applicationTheme: Boolean,
    @JvmField val deviceInfo: String?,
    @JvmField val media3HlsLibraryAvailable: Boolean?,
    @JvmField val media3DashLibraryAvailable: Boolean?,
)
