/*
 * Runs a UDP round-trip test and turns its timings and packets into results for whichever session
 * asked for it. start opens a datagram channel bound to the local port and connected to the
 * resolved host, picks a test runner by config.testType, starts a ReceiverTask and a SenderTask
 * that both get this instance, and blocks on a two-count latch. After that it calls stop,
 * snapshots the timing arrays and packet lists into a TestResult, and post-processes them either
 * into a UdpSession or into a TestItemState, chosen by multiListener.kind. running makes start and
 * stop each take effect once per run.
 */
package unnamed

import android.os.SystemClock
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.DatagramChannel
import java.util.Arrays
import java.util.Collections
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

class UdpTest(
    val config: UdpConfig,
    val responseValidator: ResponseValidator,
    val threadTracker: TypedHolder,
    val threadFactory: ThreadFactory,
    var host: String?,
    val strictMode: Boolean
) {

    /**
     * start returns at once if already set; stop runs its cleanup only for the caller that flips
     * it back to false.
     */
    val running = AtomicBoolean(false)
    var channel: DatagramChannel? = null
    var timeoutTask: TimeoutTask? = null
    lateinit var sendTimes: LongArray
    lateinit var receiveTimes: LongArray
    var latch = CountDownLatch(0)
    lateinit var multiListener: MultiListener
    lateinit var logger: BasePlayer
    var hostAddress: String? = null
    var testRunner: TestRunner? = null

    var sentPackets: ArrayList<PacketRecord> = ArrayList()
    var receivedPackets: ArrayList<PacketRecord> = ArrayList()

    var startTimeNanos = 0L
    var networkSettings: NetworkSettings? = null

    fun start() {
        if (running.getAndSet(true)) return

        val packetCount = config.packetCount
        val sampleCount = config.sampleCount
        var defaultHost = config.defaultHost
        // Example: packetCount 10 and sampleCount 3 give 10 send slots and 30 receive slots.
        val totalSlots = packetCount * sampleCount

        sendTimes = LongArray(packetCount)
        receiveTimes = LongArray(totalSlots)

        sentPackets = ArrayList(packetCount)
        receivedPackets = ArrayList(totalSlots)

        // -1 marks a slot never filled; the later counts and JSON checks rely on this value.
        Arrays.fill(sendTimes, -1L)
        Arrays.fill(receiveTimes, -1L)

        // A fresh latch per run; await below returns only after both counts are released.
        latch = CountDownLatch(2)

        // stop unregisters Thread.currentThread(), which matches here because start calls stop on
        // this same thread.
        threadTracker.registerThread(Thread.currentThread())

        try {
            channel = DatagramChannel.open()
            channel!!.apply {
                val localEndpoint = InetSocketAddress(config.localPort)
                // Receive buffer of 524288 bytes (512 KiB), set before bind.
                socket().receiveBufferSize = 524288
                socket().bind(localEndpoint)

                // Fall back to the configured host when no usable host was given
                var resolvedHost = host?.takeIf { it.isNotBlank() } ?: defaultHost
                // Resolution, bind and connect failures all arrive as IOException and land in the
                // catch below.
                val address = InetAddress.getByName(resolvedHost)
                val remoteEndpoint = InetSocketAddress(address, config.remotePort)
                connect(remoteEndpoint)
                hostAddress = address.hostAddress
            }
        } catch (e: IOException) {
            logger.logError(e, null)
            // The channel may still be open but unconnected here; the inetAddress check below
            // filters that case out.
            hostAddress = ""
        }

        // socket().inetAddress is null unless connect succeeded, so only a connected channel
        // starts the test.
        if (channel != null && channel!!.socket().inetAddress != null) {
            val id = ByteArray(4)
            Random().nextBytes(id)

            startTimeNanos = SystemClock.elapsedRealtimeNanos()
            logger.logEvent("START", null)

            val listener = MultiListener(this, 10)
            val settings = networkSettings
            // testType 1 and 2 select fixed runners; any other value gets the adaptive runner,
            // with maxSteps equal to the total slot count.
            val runner = when (config.testType) {
                1 -> BasicTestRunner(config, channel!!, listener, settings, responseValidator, strictMode)
                2 -> SingleTestRunner(config, channel!!, listener, settings, responseValidator, strictMode)
                else -> {
                    AdaptiveTestRunner(config, channel!!, listener, settings, responseValidator, strictMode).apply {
                        currentStep = 0
                        maxSteps = sampleCount * packetCount
                    }
                }
            }
            testRunner = runner

            // Both tasks receive the same start time as a common time base.
            val startNanos = startTimeNanos

            threadFactory.newThread(ReceiverTask(1, startNanos, this)).start()
            threadFactory.newThread(SenderTask(this, channel!!, id, startNanos)).start()

            try {
                latch.await()
            } catch (e: InterruptedException) {
                // Restores the interrupt flag, then still falls through to stop and result
                // building.
                Thread.currentThread().interrupt()
            }
        } else {
            logger.logEvent("INVALID_DATAGRAM_CHANNEL", null)
        }

        // Reached on every path, including an invalid channel, so cleanup and the STOP event
        // always happen once.
        stop()
        logger.logEvent("STOP", null)

        val emptyList = emptyList<PacketRecord>()
        val sampleCountFloat = sampleCount.toFloat()

        val result = TestResult().apply {
            label = config.label
            this@apply.packetCount = packetCount
            intervalMs = config.intervalMs
            payloadSize = config.payloadSize
            this@apply.sampleCount = sampleCountFloat
            this@apply.hostAddress = this@UdpTest.hostAddress
            // Repeats the fallback used at connect, so a blank host reports defaultHost.
            this@apply.host = this@UdpTest.host?.takeIf { it.isNotBlank() } ?: defaultHost
            this@apply.sendTimes = this@UdpTest.sendTimes
            this@apply.receiveTimes = this@UdpTest.receiveTimes
            val sent = this@UdpTest.sentPackets
            val received = this@UdpTest.receivedPackets
            // Copies into unmodifiable lists so later changes to the live lists do not alter the
            // result.
            sentPackets = if (sent != null) Collections.unmodifiableList(ArrayList(sent)) else emptyList
            receivedPackets = if (received != null) Collections.unmodifiableList(ArrayList(received)) else emptyList
        }

        // Kind 9 targets a UdpSession; any other kind is treated as a TestItemState.
        when (multiListener.kind) {
            9 -> {
                val session = multiListener.target as UdpSession
                // In mode 2, each sent packet gets one code in order: -1 with no reply of the same
                // sequence, 1 or 0 for a type-2 reply whose payload the comparator accepts or
                // rejects, -2 for any other reply type. Only the first reply per sequence is
                // checked.
                if (session.udpConfigItem.mode == 2) {
                    val sentList = result.sentPackets!!
                    val receivedList = result.receivedPackets!!
                    val matches = session.results

                    val algorithm = HashAlgorithm.findHashAlgorithm(session.udpConfigItem.algorithmId)

                    sentList.forEach { sent ->
                        val matchingReceived = receivedList.find { resp -> resp.sequence == sent.sequence }

                        val matchResult = if (matchingReceived == null) -1
                        else if (matchingReceived.type == 2) {
                            if (session.comparator.matches(sent.payload!!, matchingReceived.payload!!, algorithm)) 1 else 0
                        } else -2

                        matches.add(matchResult)
                    }
                }
                session.result = session.buildResult(result)
                session.analytics.trackHost(result.host, session.startTime)
                session.analytics.trackAddress(result.hostAddress, session.startTime)
            }
            else -> {
                val partialSession = multiListener.target as TestItemState

                // These maps are keyed by packet index; an index missing from either sent or
                // received counts as no reply.
                val sentByIndex = partialSession.sentByIndex
                val receivedByIndex = partialSession.receivedByIndex
                val ageByIndex = partialSession.ageByIndex

                val missing = -1

                val payloadMatches = partialSession.payloadMatches
                val responseStates = partialSession.responseMatches
                val payloadHexStrings = partialSession.payloadHexes

                // Only the hex list is cleared before refilling; the two match lists are appended
                // to as they stand.
                payloadHexStrings.clear()

                for (index in 0 until partialSession.udpConfigItem.count) {
                    val sentRecord = sentByIndex[index]
                    val receivedRecord = receivedByIndex[index]

                    if (sentRecord != null && receivedRecord != null) {
                        val payloadEchoBytes = receivedRecord.echoBytes

                        // Headers are compared with no hash algorithm, unlike the session path.
                        val headersMatch = if (partialSession.comparator.matches(sentRecord.headerBytes!!, receivedRecord.headerBytes!!, null)) 1 else 0

                        // Fails early when the response validator was never set
                        partialSession.udpResponseValidator

                        // A valid echo is exactly 8 bytes and not all zero
                        val isValidHeader = if (payloadEchoBytes!!.size == 8 && payloadEchoBytes.any { it.toInt() != 0 }) 1 else 0

                        // validCount grows only when both the header match and the echo check pass
                        // for the same index.
                        if (headersMatch == 1 && isValidHeader == 1) {
                            partialSession.validCount++
                        }

                        responseStates.add(isValidHeader)
                        payloadMatches.add(headersMatch)
                        // Two uppercase hex digits per byte, e.g. bytes 0x0A and 0xFF give "0AFF".
                        payloadHexStrings.add(payloadEchoBytes.joinToString("") { "%02X".format(it) })
                    } else {
                        payloadMatches.add(missing)
                        responseStates.add(missing)
                        payloadHexStrings.add("-1")
                    }
                }

                // Stored as List.toString text, e.g. "[1, 0, -1]".
                partialSession.addMetrics("RESPONSE_STATES", MetricEntry(responseStates.toString(), "CUSTOM"))
                partialSession.addMetrics("PAYLOAD_STATES", MetricEntry(payloadMatches.toString(), "CUSTOM"))

                // Ages go from nanoseconds to whole milliseconds, e.g. 2_500_000 ns gives 2; the
                // list is dropped when count is 0 or every entry is -1.
                val validAges = (0 until partialSession.udpConfigItem.count).map { idx ->
                    val ageNanos = ageByIndex[idx]
                    if (ageNanos != null) ageNanos / 1_000_000L else -1L
                }.takeIf { it.isNotEmpty() && it.any { age -> age != -1L } }

                validAges?.let {
                    partialSession.addMetrics("RESPONSE_AGES", MetricEntry(it.toString(), "CUSTOM"))
                }

                val duration = partialSession.computeDuration()
                val startTime = partialSession.startTime
                val senderToken = partialSession.token
                val targetAddress = partialSession.address
                val label = partialSession.note
                val createdAt = System.currentTimeMillis()
                val sendTimes = result.sendTimes
                val receiveTimes = result.receiveTimes
                val sentCount = sendTimes?.count { it != -1L }
                val receivedCount = receiveTimes?.count { it != -1L }
                val validResponses = partialSession.validCount
                // An end time of 0 is treated as unset and stored as null.
                val endTime = partialSession.endTime.takeIf { it != 0L }
                val sendTimesJson = sendTimes?.contentToString()
                // Null when the array has slots but none was filled; an empty array still yields
                // "[]".
                val receiveTimesJson = receiveTimes?.takeIf {
                    it.isEmpty() || it.any { value -> value != -1L }
                }?.contentToString()
                // With count 0 both sides are 0, so this is true.
                val allPayloadsMatch = payloadMatches.count { it == 1 } == partialSession.udpConfigItem.count
                val hasAnyResponse = responseStates.count { it == 1 } > 0
                // Integer average: ages of 3_000_000 and 4_000_000 ns sum to 7_000_000, divide to
                // 3_500_000, then give 3 ms; null when no age exists.
                val avgLatencyMs = ageByIndex.values.filterNotNull()
                    .takeIf { it.isNotEmpty() }
                    ?.let { it.sum() / it.size / 1_000_000L }

                // Null when every entry is "-1" or empty, so unanswered runs store no payload
                // JSON.
                val receivedPayloadsHex = payloadHexStrings
                    .takeIf { packets ->
                        packets.any { it.isNotEmpty() && it != "-1" }
                    }
                    ?.let { JSONArray(it).toString() }

                val packetCountLabel = partialSession.describe()
                val summary = TestSummary(
                    elapsedRealtime = duration,
                    createdAtMillis = startTime,
                    address = targetAddress,
                    token = senderToken,
                    note = label,
                    timestampMillis = createdAt,
                    host = result.label!!,
                    sentCount = sentCount,
                    receivedCount = receivedCount,
                    validResponses = validResponses,
                    packetCount = packetCountLabel,
                    endTime = endTime,
                    sendTimes = sendTimesJson,
                    receiveTimes = receiveTimesJson,
                    allPayloadsMatch = allPayloadsMatch,
                    hasAnyResponse = hasAnyResponse,
                    avgLatencyMs = avgLatencyMs,
                    receivedPayloads = receivedPayloadsHex
                )

                partialSession.summary = summary

                // Host and resolved address are tracked with the session start time, as in the
                // kind-9 path.
                partialSession.analytics.trackHost(result.host, partialSession.startTime)
                partialSession.analytics.trackAddress(result.hostAddress, partialSession.startTime)
            }
        }
    }

    /**
     * Safe to call again: only the first call after start does the cleanup.
     */
    fun stop() {
        if (running.getAndSet(false)) {
            threadTracker.unregisterThread(Thread.currentThread())

            channel?.let { dgram ->
                if (dgram.isOpen) logger.logEvent("SOCKET_CLOSED", null)
                try {
                    dgram.close()
                } catch (_: IOException) {
                } finally {
                    try { dgram.socket().close() } catch (_: Exception) {}
                }
            }

            // cancel(true) may interrupt the timeout task if it is already running.
            timeoutTask?.future?.cancel(true)

            testRunner?.run {
                // The runner is marked cancelled and its executor shut down with interrupts before
                // finish runs.
                cancelled.set(true)
                (listener.target as UdpTest).logger.logEvent("TEST_STOPPED", null)
                executor.shutdownNow()
                finish()
            }
        }
    }
}
