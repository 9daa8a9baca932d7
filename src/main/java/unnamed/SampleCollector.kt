/*
 * After one initial sleep, it makes a fixed number of blocking GETs to one endpoint, one after
 * another, reading each body fully. The last status seen goes into a ConfigResult stamped with the
 * wall-clock time and with the second argument's endpoint.
 */
package unnamed

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ThreadFactory

/** Sends a probe's requests, one after another, and returns the last HTTP status (-1 with none). */
class SampleCollector(sampler: Any?, validator: ResponseValidator?, threadFactory: ThreadFactory) {
    fun collect(request: SampleRequest, sample: SampleRequest): ConfigResult {
        var code = -1
        Thread.sleep(request.startMs)
        repeat(request.count) {
            var connection: HttpURLConnection? = null
            try {
                connection = URL(request.endpoint).openConnection() as HttpURLConnection
                connection.connectTimeout = request.timeoutMs.toInt()
                connection.readTimeout = request.timeoutMs.toInt()
                // The status is stored before the body is read, so an error status whose
                // inputStream throws is still kept; a request that throws earlier leaves the
                // previous status.
                code = connection.responseCode
                connection.inputStream.use { it.readBytes() }
            } catch (e: java.io.IOException) {
            } finally {
                connection?.disconnect()
            }
        }
        return ConfigResult(code, sample.endpoint, System.currentTimeMillis(), null)
    }
}
