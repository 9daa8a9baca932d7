package unnamed

import java.security.MessageDigest

/** Digest for comparing UDP payloads, picked by its code; HashAlgorithmLookup falls back to SHA256. */
enum class HashAlgorithm(val code: Int, private val digestName: String) {
    SHA256(1, "SHA-256");

    fun digest(data: ByteArray): ByteArray = MessageDigest.getInstance(digestName).digest(data)

    companion object {
        @JvmStatic
        fun findHashAlgorithm(code: Int?): HashAlgorithm = HashAlgorithmLookup.findHashAlgorithm(code)
    }
}
