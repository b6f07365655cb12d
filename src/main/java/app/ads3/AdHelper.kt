package app.ads3

import sdk.AdSdk
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.text.AppHelper
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentManager
import flutter.FlutterAdSettings
import com.google.android.ump.ConsentForm
import loading.LoadingLayout
import loading.LoadingLayoutAlt
import loading.LoadingLayoutDefault
import logging.logBeta
import logtext.LogText
import app.core2.AppFacade as TaskExecutor
import touch.assistivetouch.easytouch.clean.CleanBaseActivity
import touch.assistivetouch.easytouch.R

object AdHelper {
    val executor = TaskExecutor(24)
    var consentForm: ConsentForm? = null
    var consentChecked = false
    var appContext: Context? = null

    // Consent status 3 or 1 counts as consent
    fun hasConsent(context: Context): Boolean {
        ConsentManager.getInstance()
        var status = 0
        try {
            val consentInformation =
                UserMessagingPlatform.getConsentInformation(context)
            status = consentInformation.consentStatus
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return status == 3 || status == 1
    }

    // The consent status that the UMP information holds, 0 when it can't be read
    fun readConsentState(context: Context): Int = try {
        UserMessagingPlatform.getConsentInformation(context).consentStatus
    } catch (e: Throwable) {
        e.printStackTrace()
        0
    }

    fun getLayoutId(context: Context): Int {
        AdSdk.instance.ensureInitialized(context)
        val layoutId = if (LogText.logFlag(
                "ad_log, flutter adjustAd: ",
                AppHelper.decodeString("", ""),
                FlutterAdSettings.adjustAd()
            )
        ) {
            AdLayouts.layoutIdFor(context)
        } else {
            R.layout.ad_banner_width
        }
        return layoutId
    }

    fun createAdLoader(context: Context): LoadingLayout {
        AdSdk.instance.ensureInitialized(context)
        val adLoader = if (LogText.logFlag(
                "ad_log, flutter adjustAd: ",
                AppHelper.decodeString("", ""),
                FlutterAdSettings.adjustAd()
            )
        ) {
            LoadingLayoutDefault(context)
        } else {
            LoadingLayoutAlt(
                context
            )
        }
        return adLoader
    }

    /**
     * Picks the ad container, updates the visibility of both containers
     * and shows the ad in the picked one
     *
     * @param activity The current activity
     * @param activityContainer The activity's ad container view
     * @param service The service's ad container view
     * @param type The placement passed to the ad
     */
    fun switchViews(
        activity: CleanBaseActivity,
        activityContainer: ViewGroup?,
        service: ViewGroup?, type: String
    ) {
        val adManager = AdManager.bannerProvider

        // Early return if ad display isn't enabled
        if (!adManager.getInstance(activity).adEnabled) {
            logBeta(AppHelper.decodeString("", ""))
            return
        }

        // Whether the ad is showing, loaded or loading
        val isOnScreen =
            adManager.getInstance(activity).isShowing || adManager.getInstance(activity)
                .isLoaded(activity) || adManager.getInstance(activity).isLoading

        // Get current container choice
        val activityVisibility: Boolean? =
            adManager.getInstance(activity).showInService

        // Container that receives the ad
        var container = activityContainer

        // Special case handling when the container choice is known
        if (isOnScreen && activityVisibility != null) {
            if (!activityVisibility) {
                // Show the activity container, hide the service container
                if (service != null && service.visibility == View.VISIBLE) {
                    service.visibility = View.GONE
                }

                if (activityContainer != null && activityContainer.visibility != View.VISIBLE) {
                    activityContainer.visibility = View.VISIBLE
                }
            } else {
                // Show the service container, hide the activity container
                if (activityContainer != null && activityContainer.visibility == View.VISIBLE) {
                    activityContainer.visibility = View.GONE
                }

                if (service != null && service.visibility != View.VISIBLE) {
                    service.visibility = View.VISIBLE
                }
                container = service
            }
        } else if (activityContainer != service) {
            AdSdk.instance.ensureInitialized(activity)
            if (!LogText.logFlag(
                    "ad_log, flutter adjustAd: ",
                    AppHelper.decodeString("", ""),
                    FlutterAdSettings.adjustAd()
                )
            ) {
                service?.visibility = View.GONE
                activityContainer?.visibility = View.VISIBLE
            } else {
                activityContainer?.visibility = View.GONE
                service?.visibility = View.VISIBLE
                container = service
            }
        }

        if (container == null) {
            return
        }

        // Show the ad in the container
        adManager.getInstance(activity).showIfLoaded(activity, container, type)
    }

}
