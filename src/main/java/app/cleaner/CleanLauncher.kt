package app.cleaner

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ads3.ReusableAd
import touch.assistivetouch.easytouch.clean.CleanActivity

/**
 * Opens the clean hub once the storage permission is there, as the clean pages do themselves.
 */
object CleanLauncher {

    @JvmStatic
    fun start(context: Context, openThisAd: Boolean) {
        ReusableAd.isOpenThisAd = openThisAd
        ReusableAd.idTag = ""
        val cleanIntent = Intent(context, CleanActivity::class.java)
        if (context !is Activity) {
            cleanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(cleanIntent)
    }
}
