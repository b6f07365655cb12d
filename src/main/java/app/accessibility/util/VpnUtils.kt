package app.accessibility.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils

/** The checks of the VPN permission request. */
object VpnUtils {
    /** True when [action] is the VPN request [vpnAction]. */
    @JvmStatic
    fun matchesVpnAction(action: String?, vpnAction: String?): Boolean = TextUtils.equals(action, vpnAction)

    /** True when [intent] has an activity to open it. */
    @JvmStatic
    fun isVpnIntentResolvable(context: Context, intent: Intent?): Boolean =
        intent != null && intent.resolveActivity(context.packageManager) != null
}

/** The intents that the permission requests fall back on. */
object IntentFactory {
    /** The app's own settings page, where the user grants what the request could not. */
    @JvmStatic
    fun createFallbackIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
}
