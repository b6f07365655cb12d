/* Stand-in for the keep-alive permission SDK's device helpers (the SDK is not served): the three
 * checks its manager calls, done with the platform APIs. */
package util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object DeviceUtils {
    /** Whether some activity on the device handles [intent]. */
    @JvmStatic
    fun isIntentAvailable(context: Context, intent: Intent?): Boolean =
        intent != null && context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** A system property such as "ro.build.version.emui", or "" when it cannot be read. */
    @JvmStatic
    fun getSystemProperty(name: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            .invoke(null, name) as String? ?: ""
    } catch (e: Exception) {
        ""
    }
}
