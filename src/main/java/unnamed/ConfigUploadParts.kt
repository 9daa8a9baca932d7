package unnamed

import android.content.Context
import android.os.Build
import android.util.Base64
import java.security.SecureRandom
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The Android version the config upload reports. */
class SdkVersion {
    @JvmField val sdkVersion = Build.VERSION.SDK_INT
    @JvmField val sdkVersionFull: String? = Build.VERSION.RELEASE
}

/** The app's package name (filled in from the context when blank), target SDK and version code. */
class AppInfo(@JvmField val appContext: Context) {
    @JvmField var packageName = ""

    fun targetSdk() = appContext.applicationInfo.targetSdkVersion

    fun versionCode() = appContext.packageManager.getPackageInfo(appContext.packageName, 0).longVersionCode
}

/** The hash of the config in force; empty until one is held. */
class ConfigState(@JvmField var hash: String = "")

class ConfigStateHolder(@JvmField val state: ConfigState = ConfigState())

/** Whether the config upload sends its optional fields. */
class UploadFlags(@JvmField var enabled: Boolean = false) {
    fun isEnabled() = enabled
}

class LocaleProvider {
    fun locale(): String? = Locale.getDefault().toLanguageTag()
}

/** AES-GCM with the shared key; the Base64 text holds the 12-byte IV, then the cipher text. */
class Encryptor(@JvmField val key: ByteArray) {
    fun encryptAes(data: ByteArray): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(data), Base64.NO_WRAP)
    }
}
