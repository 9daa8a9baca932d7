package unnamed

/** A task's config as its jobs read it: the video playback summary, the probe settings, the UDP test and the traceroute endpoint. */
class TaskConfig {
    lateinit var video: VideoConfig
    lateinit var config: ProbeConfig
    lateinit var udp: UdpConfig
    lateinit var tracerouteEndpoint: String
}

class VideoConfig(@JvmField val playback: PlaybackSummary)

/** Where and how long a probe samples, the label it asks for a recent location under, and how fresh a public IP must be. */
class ProbeConfig(
    @JvmField val params: SampleParams,
    @JvmField val window: ProbeWindow,
    @JvmField val label: String,
    @JvmField val settings: ProbeSettings,
)

class SampleParams(@JvmField val samples: List<SampleRequest>)

/** The probe's run length, and whether it needs a connected network and a 2xx answer. */
class ProbeWindow(@JvmField val durationMs: Long, @JvmField val requireNetwork: Boolean, @JvmField val requireStatusOk: Boolean)

/** How old a public IP may be, and whether the config upload is encrypted. */
class ProbeSettings(@JvmField val intervalMs: Long, @JvmField val enabled: Boolean)

/** `count` requests to `endpoint`, starting after `startMs`, each waiting up to `timeoutMs`. */
class SampleRequest(@JvmField val endpoint: String, @JvmField val count: Int, @JvmField val startMs: Long, @JvmField val timeoutMs: Long)

/** A probe's result: its code, origin, time and attempt. */
class ConfigResult(@JvmField val code: Int, @JvmField val origin: String?, @JvmField val timestamp: Long, @JvmField val attemptId: String?)
