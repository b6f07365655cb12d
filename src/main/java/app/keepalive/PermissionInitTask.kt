package app.keepalive

import app.text.AppHelper
import base.BaseActivity
import permission.ProviderHolder

/**
 * Loads the keep-alive permission entries off the main thread (started by
 * KeepAliveManager.startPermissionInit): the brand strategy is chosen and its entries set from the
 * configuration asset that the app ships, then the check time is stored so that the next check
 * waits for a new day. No server is asked.
 */
class PermissionInitTask(
    val manager: KeepAliveManager,
    val context: BaseActivity,
    val networkAvailable: Boolean,
    val languageChanged: Boolean,
    val secret: String,
) : Runnable {

    override fun run() {
        val config = manager.readDecodedAsset(context, AppHelper.decodeString("", ""))
        manager.setupPermissions(context, ProviderHolder(config))
        manager.saveLastCheckTime(context, System.currentTimeMillis())
    }
}
