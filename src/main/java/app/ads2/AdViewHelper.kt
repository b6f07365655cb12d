/*
 * Keeps work on the main thread and fills a native ad's icon view. runOnMainThread runs code at
 * once on the main looper, or else posts it there. loadNativeAdIcon uses the ad's drawable when it
 * has one. Otherwise it downloads the icon from its URI on a new thread, and hides the view when
 * neither exists.
 */
package app.ads2

import app.image.ImageHolder
import app.inject.TaskRunnable
import download.DownloadThread
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object AdViewHelper {

    fun runOnMainThread(runnable: Runnable) {
        var mainThread = false
        try {
            // If this check throws, mainThread stays false, so the runnable is posted instead of
            // run inline.
            mainThread = Looper.myLooper() == Looper.getMainLooper()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (mainThread) {
            runnable.run()
        } else {
            Handler(Looper.getMainLooper()).post(TaskRunnable(runnable, 10))
        }
    }
    fun runOnMainThreadWith(holder: ImageHolder) {
        runOnMainThread(TaskRunnable(holder, 11))
    }

    /**
     * A ready drawable takes priority over the URI. The ImageHolder passed to DownloadThread
     * receives the lock and the target view.
     */
    fun loadNativeAdIcon(
        context: Context,
        ad: NativeAd,
        adView: NativeAdView,
        lock: Any,
    ) {
        val image = ad.icon
        val iconView = adView.iconView

        if (image != null && iconView is ImageView) {
            when {
                image.drawable != null ->
                    iconView.setImageDrawable(image.drawable)

                image.uri != null -> {
                    val uri = image.uri?.toString()
                    if (uri != null) {
                        Thread(DownloadThread(uri, context, ImageHolder(9, lock, iconView), 2)).start()
                    } else {
                        iconView.visibility = View.GONE
                    }
                }

                else -> iconView.visibility = View.GONE
            }
        } else {
            // Runs when the ad has no icon or the view is missing or not an ImageView; the safe
            // call covers a null view.
            adView.iconView?.visibility = View.GONE
        }
    }
}
