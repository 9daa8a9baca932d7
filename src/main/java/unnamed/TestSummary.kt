package unnamed

/** Final summary of a UDP test item, built by UdpTest from its TestItemState and TestResult. */
data class TestSummary(
    val elapsedRealtime: Long,
    val createdAtMillis: Long,
    val address: String?,
    val token: String?,
    val note: String?,
    val timestampMillis: Long,
    val host: String,
    val sentCount: Int?,
    val receivedCount: Int?,
    val validResponses: Int,
    val packetCount: String?,
    val endTime: Long?,
    val sendTimes: String?,
    val receiveTimes: String?,
    val allPayloadsMatch: Boolean,
    val hasAnyResponse: Boolean,
    val avgLatencyMs: Long?,
    val receivedPayloads: String?
)
