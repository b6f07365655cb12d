/*
 * Loads a native ad through the Google Mobile Ads AdLoader and shows it as a card with headline,
 * body, call to action, icon and an optional star rating, without a media view. load sends a
 * request through requestAd with a NativeCardAdListener attached. show rebuilds the view from the
 * held nativeAd on every call and swaps it into the caller's container. Only loading and nativeAd
 * block a new load, so a view already on screen does not, and destroy resets loading, nativeAd and
 * adView.
 */
package ads.helper

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import app.ads2.AdViewHelper
import touch.assistivetouch.easytouch.R
import ads.loader.NativeAdLoadedCallback

abstract class NativeCardAd : AbstractAdHelper() {
    var layoutRes: Int = 0
    var lock: Any = Any()
    var nativeAd: NativeAd? = null
    /**
     * Passed unchanged to setMediaAspectRatio in requestAd.
     */
    var mediaAspectRatio: Int = 0
    var adView: NativeAdView? = null

    open fun getLayoutId(): Int = layoutRes

    /**
     * Returns layoutRes directly, so overriding getLayoutId does not change it.
     */
    open fun getMediaLayoutId(): Int = layoutRes

    /** Requests an ad unless one is loading or held; at the click limit the load fails at once. */
    fun load(activity: Activity) {
        val context = activity.applicationContext
        if (loading || nativeAd != null) return
        if (isClickLimitReached(context)) {
            onLoadFailed(context)
            return
        }
        try {
            val builder = AdLoader.Builder(context, getAdUnitId(context))
            builder.withAdListener(NativeCardAdListener(this, context))
            requestAd(activity, builder)
            loading = true
        } catch (e: Exception) {
            e.printStackTrace()
            loading = false
            adCallback?.onAdFailed("$key:${e.message}")
        }
    }

    fun destroy(context: Context) {
        try {
            loading = false
            if (nativeAd != null) {
                nativeAd!!.destroy()
                nativeAd = null
            }
            adView = null
            this.key + ":destroy"
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
            adView = null
            nativeAd = null
        }
    }

    /**
     * Nests the layout in a new NativeAdView built on the application context at full width and
     * wrapped height (-1 and -2 are MATCH_PARENT and WRAP_CONTENT), registers and fills its asset
     * views and binds the ad. Returns null if anything throws, for example when the layout lacks a
     * TextView for ad_headline, ad_body or ad_call_to_action.
     */
    fun inflateNativeAdView(
        context: Context,
        layoutRes: Int,
        ad: NativeAd
    ): NativeAdView? {
        try {
            val inflater = LayoutInflater.from(context)
            val adView = inflater.inflate(layoutRes, null)
            val myAdView = NativeAdView(context.applicationContext)
            myAdView.addView(adView, ViewGroup.LayoutParams(-1, -2))
            myAdView.setHeadlineView(adView.findViewById(R.id.ad_headline))
            myAdView.setBodyView(adView.findViewById(R.id.ad_body))
            myAdView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action))
            myAdView.setIconView(adView.findViewById(R.id.ad_app_icon))

            (myAdView.getHeadlineView() as TextView).setText(ad.getHeadline())
            (myAdView.getBodyView() as TextView).setText(ad.getBody())
            (myAdView.getCallToActionView() as TextView).setText(ad.getCallToAction())
            AdViewHelper.loadNativeAdIcon(context, ad, myAdView, lock)
            val starRating = adView.findViewById<View>(R.id.ad_stars)
            "rating " + ad.getStarRating()
            // ad_stars is optional; without it the body keeps the visibility the layout gives it.
            if (starRating != null) {
                // A rating replaces the body: an ad rated 4.5 sets the RatingBar to 4.5f and hides
                // the body, while an ad with no rating hides the stars and shows the body.
                if (ad.getStarRating() != null) {
                    myAdView.setStarRatingView(starRating)
                    if (myAdView.getStarRatingView() is RatingBar) {
                        (myAdView.getStarRatingView() as RatingBar).rating =
                            ad.getStarRating()?.toFloat() ?: 0.0f
                    }
                    if (myAdView.getBodyView() != null) {
                        myAdView.getBodyView()!!.visibility = View.GONE
                    }
                } else {
                    starRating.visibility = View.GONE
                    if (myAdView.getBodyView() != null) {
                        myAdView.getBodyView()!!.visibility = View.VISIBLE
                    }
                }
            }
            myAdView.setNativeAd(ad)
            return myAdView
        } catch (t: Throwable) {
            context.applicationContext
            t.printStackTrace()
            return null
        }
    }

    /**
     * Registers the loaded-ad callback, asks for one image fetched by the SDK, applies
     * mediaAspectRatio, places AdChoices bottom right and sends a default AdRequest; the activity
     * is used only for its application context.
     */
    fun requestAd(activity: Activity, builder: AdLoader.Builder) {
        val context = activity.applicationContext
        builder.forNativeAd(NativeAdLoadedCallback(4, this, context))
        val builderOption = NativeAdOptions.Builder()
        builderOption.setRequestMultipleImages(false)
        builderOption.setReturnUrlsForImageAssets(false)
        builderOption.setMediaAspectRatio(mediaAspectRatio)

        builderOption.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)

        val options = builderOption.build()
        builder.withNativeAdOptions(options)
        val adRequest = AdRequest.Builder()
        builder.build().loadAd(adRequest.build())
    }

    /**
     * Does nothing and reports nothing when nativeAd is null; otherwise detaches and forgets the
     * previous view and inflates a new one from getLayoutId.
     */
    fun show(context: Context, adLayout: ViewGroup) {
        val layoutRes = getLayoutId()

        if (nativeAd != null) {
            //Destroy old ad
            try {
                if (adView != null && adView!!.parent != null) {
                    val parent = adView!!.parent
                    (parent as ViewGroup).removeView(adView)
                }
                adView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                //Create new adView
                adView = inflateNativeAdView(context, layoutRes, nativeAd!!)
                // The container is emptied before the add, so if inflation returned null, addView
                // throws on the null child and the catch reports false, leaving the container
                // empty.
                adLayout.removeAllViews()
                adLayout.addView(adView)
                if (adView != null) {
                    adView!!.visibility = View.VISIBLE
                }
                adCallback?.onAdShowResult(true)
            } catch (e: Exception) {
                adCallback?.onAdShowResult(false)
            }
        }
    }
}
