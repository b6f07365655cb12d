/*
 * Loads a single native ad through the Google Mobile Ads AdLoader and renders it as a NativeAdView
 * whose main asset is a MediaView. load checks its guards and the click limit, then hands a
 * builder carrying a MediaNativeAdListener to requestAd, which adds a NativeAdLoadedCallback and
 * the native options and sends the request. show builds the view from the held nativeAd once,
 * caches it in adView and moves it into the caller's container. nativeAd, adView and loading are
 * shared with the listener, and destroy resets them so a later load can start.
 */
package ads.helper

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import app.ads2.AdViewHelper
import touch.assistivetouch.easytouch.R
import sdk.AdSdk
import ads.loader.NativeAdLoadedCallback

abstract class MediaNativeAd : AbstractAdHelper() {
    var nativeAd: NativeAd? = null

    var adView: NativeAdView? = null
    var lock: Any = Any()
    /**
     * Read by requestAd when the request is built, so a change only affects loads started
     * afterwards.
     */
    var mediaAspectRatio: Int = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY
    var state = 0

    /**
     * Both layout getters return this unless a subclass overrides them, and show inflates whatever
     * id they give, so it must be set before the first show.
     */
    var layoutRes: Int = 0

    open fun getLayoutId(): Int = layoutRes

    open fun getMediaLayoutId(): Int = getLayoutId()

    /**
     * Releases the SDK ad, drops the cached view and clears loading so load's guards pass again;
     * the view is not detached from its parent here, and MediaNativeAdListener removes it from its
     * parent before calling this.
     */
    fun destroy(context: Context?) {
        try {
            if (nativeAd != null) {
                nativeAd!!.destroy()
                nativeAd = null
            }
            adView = null

            loading = false
            adTag + ":destroy"
        } catch (e: Exception) {
            e.printStackTrace()
            adView = null
            loading = false
        }
    }

    /**
     * Nests the inflated layout in a new NativeAdView, registers its asset views and fills them
     * from the ad. The layout needs imageView, an ad_media LinearLayout and TextViews for
     * ad_headline, ad_body and ad_call_to_action. Returns null when the ad has no media content or
     * any step throws, for example when a missing id hits a !! assertion.
     */
    fun inflateNativeAdView(
        context: Context, idRes: Int,
        ad: NativeAd
    ): NativeAdView? {
        try {
            val inflater = LayoutInflater.from(context)
            val adView = inflater.inflate(idRes, null)
            val mediaContent = ad.getMediaContent()
            if (mediaContent == null) return null

            val imgAdLayout = adView.findViewById<ImageView>(R.id.imageView)!!
            imgAdLayout.visibility = View.GONE

            val mediaAdLayout = adView.findViewById<LinearLayout>(R.id.ad_media)!!
            mediaAdLayout.visibility = View.VISIBLE


            val myAdView = NativeAdView(context)
            myAdView.addView(adView)
            myAdView.headlineView = adView.findViewById(R.id.ad_headline)
            myAdView.bodyView = adView.findViewById(R.id.ad_body)
            myAdView.callToActionView =
                adView.findViewById(R.id.ad_call_to_action)
            myAdView.iconView = adView.findViewById(R.id.ad_app_icon)

            // Add a big media content display
            val mediaView = MediaView(context)
            mediaView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            mediaAdLayout.addView(mediaView)
            // Listener for child views added to the media view
            mediaView.setOnHierarchyChangeListener(ImageAdjustHierarchyListener(0))
            myAdView.mediaView = mediaView
            mediaView.setMediaContent(mediaContent)

            // Populate the ad view with the ad's assets.
            (myAdView.headlineView as TextView).text = ad.getHeadline()
            (myAdView.bodyView as TextView).text = ad.getBody()
            (myAdView.callToActionView as TextView).text = ad.getCallToAction()
            AdViewHelper.loadNativeAdIcon(context, ad, myAdView, lock)
            myAdView.setNativeAd(ad)
            adTag + " get native card view success"
            return myAdView
        } catch (t: Throwable) {
            t.printStackTrace()
            return null
        }
    }

    fun load(activity: Activity) {
        val context =
            activity.applicationContext
        AdSdk.instance.ensureInitialized(context)

        //Check init
        if (loading) return
        // Along with the loading check, a held ad or a cached view makes load return silently;
        // only destroy clears all three.
        if (nativeAd != null) return
        if (adView != null) return

        val newContext = context.applicationContext
        if (isClickLimitReached(newContext)) {
            onLoadFailed(newContext)
            return
        }
        try {
            val builder = AdLoader.Builder(newContext, getAdUnitId(newContext))
            builder.withAdListener(MediaNativeAdListener(this, newContext))
            requestAd(newContext, builder)
            // Set only after requestAd returns, so an exception while building or sending the
            // request leaves loading false and is reported through onAdFailed with adTag and the
            // message.
            loading = true
            "$adTag load"
        } catch (e: Exception) {
            e.printStackTrace()
            loading = false
            adCallback?.onAdFailed("$adTag:${e.message}")
            e.printStackTrace()
            return
        }
    }

    /**
     * Asks for one image that the SDK fetches itself rather than returning only its URL, applies
     * mediaAspectRatio and places AdChoices bottom right; each call builds a fresh AdLoader and
     * sends a default AdRequest.
     */
    fun requestAd(context: Context, builder: AdLoader.Builder) {
        val newContext = context.applicationContext

        builder.forNativeAd(NativeAdLoadedCallback(3, newContext, this))

        val options = NativeAdOptions.Builder()
        options.setRequestMultipleImages(false)
        options.setReturnUrlsForImageAssets(false)
        options.setMediaAspectRatio(mediaAspectRatio)

        options.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
        builder.withNativeAdOptions(options.build())


        val adRequest = AdRequest.Builder()
        builder.build().loadAd(adRequest.build())
    }

    fun show(context: Context?, adLayout: ViewGroup, isChangeView: Boolean) {
        if (context == null) {
            adCallback?.onAdShowResult(false)
            return
        }
        val newContext = context.applicationContext

        if (nativeAd == null) {
            adCallback?.onAdShowResult(false)
            "$adTag: nativeAd is null"
            return
        }
        try {
            // The cached view is reused, so isChangeView only picks the layout on the first show
            // after a load: show with false and then show with true keeps the getLayoutId layout.
            if (adView == null) {
                adView = if (isChangeView) {
                    inflateNativeAdView(newContext, getMediaLayoutId(), nativeAd!!)
                } else {
                    inflateNativeAdView(newContext, getLayoutId(), nativeAd!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            adCallback?.onAdShowResult(false)
            "$adTag: show failed ${e.message}"
            return
        }

        try {
            if (adView != null) {
                adLayout.removeAllViews()
                // Detaches the view from any earlier container; removeAllViews also clears that
                // container's other children.
                val parentView = adView!!.parent as ViewGroup?
                parentView?.removeAllViews()
                adLayout.addView(adView)
                if (adView != null) {
                    adView!!.visibility = View.VISIBLE
                }
                adCallback?.onAdShowResult(true)
                "$adTag: show success"
            } else {
                "$adTag: show failed view is null"
                adCallback?.onAdShowResult(false)
            }
        } catch (e: Exception) {
            adCallback?.onAdShowResult(false)
            "$adTag: show failed ${e.message}"
        }
    }
}
