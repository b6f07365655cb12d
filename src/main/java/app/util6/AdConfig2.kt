package app.util6

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.cleaner.CleanLauncher
import touch.assistivetouch.easytouch.clean.empty.CleanEmptyActivity

/**
 * Starter of the cleaner's pages: the empty-result page of a clean type (1 photos, 2 videos,
 * 3 screenshots) and the clean hub. Its instances also serve as the callers' lock objects.
 */
class AdConfig2 {

    fun start(cleanType: Int, context: Context) {
        val intent = Intent(context, CleanEmptyActivity::class.java)
        intent.putExtra(CleanEmptyActivity.KEY_CLEAN_TYPE, cleanType)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun openPage(cleanType: Int, context: Context) = start(cleanType, context)

    companion object {
        @JvmStatic
        fun openEmpty(cleanType: Int, context: Context) {
            AdConfig2().start(cleanType, context)
        }

        @JvmStatic
        fun startActivityWithAd(context: Context, openThisAd: Boolean) {
            CleanLauncher.start(context, openThisAd)
        }

        /** The cleaner as the panel's clean action opens it from the service ([flags] NEW_TASK). */
        @JvmStatic
        fun showAd(context: Context, flags: Int, openThisAd: Int, mask: Int) = CleanLauncher.start(context, openThisAd == 1)
    }
}
