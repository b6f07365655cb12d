package app.analytics2

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale
import org.json.JSONObject

/**
 * The device parameters that the analytics side collects (DeviceInfoTask fills them) and hands
 * on as JSON, with the install referrer of the user.
 */
object DeviceInfo {
    val params = JSONObject()

    /** Set once the receiver of the parameters is ready. */
    @JvmField
    var initialized = false

    /** Called when new parameters are ready to be handed on. */
    @JvmField
    var eventSink: (() -> Any)? = null

    private const val KEY_USER_ID = "referrer_user_id"
    private const val KEY_USER_SOURCE = "referrer_user_source"

    fun buildParamsJson(): String = synchronized(params) { params.toString() }

    fun putReferrer(userId: String, userSource: String) {
        synchronized(params) {
            params.put(KEY_USER_ID, userId)
            params.put(KEY_USER_SOURCE, userSource)
        }
    }

    fun getScreenSize(context: Context): String {
        val metrics = context.resources.displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    /** Whether the build looks like an emulator's. */
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") ||
            Build.PRODUCT.contains("sdk")

    /** The country of the SIM card, upper case, or empty without one. */
    fun getSimCountry(context: Context): String = try {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        (tm?.simCountryIso ?: "").uppercase(Locale.ROOT)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    /** The configured country when there is one, else the SIM's, else the locale's. */
    fun resolveCountry(context: Context, configured: String?): String {
        if (!configured.isNullOrEmpty()) return configured.uppercase(Locale.ROOT)
        val sim = getSimCountry(context)
        if (sim.isNotEmpty()) return sim
        return Locale.getDefault().country.uppercase(Locale.ROOT)
    }
}
