/*
 * Offers an in-app update from an activity and shows a short-lived banner that lets the user
 * finish an update. A host activity builds UpgradeHelper with itself and calls
 * registerUpdateListener, which attaches the lifecycle observer, the result launcher and the
 * update callbacks. It later calls startUpgrade, which reads the cached update info from
 * InAppUpdateUtils and then completes an update, launches one through the launcher, or reports the
 * feature as unsupported. The companion object holds process-wide state, chiefly the single banner
 * reference. The update mode saved in the update store is set when an update is requested and
 * cleared when it fails or is unsupported.
 */
package touch.assistivetouch.easytouch.upgrade

import analytics.EventLogger
import android.app.Activity
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import config.UpdateConfig
import inappupdate.InAppUpdateUtils
import inappupdate.InAppUpdater
import inappupdate.UpdateListener
import j.f_2
import ka.a_2
import ka.p_2
import state.AppState
import touch.assistivetouch.easytouch.R
import utils.ListFactory
import utils.LogHelper
import utils.RateConfig
import utils.ReceiverHelper
import utils.StringHelper
import widget.UpdateBannerView

/**
 * Bound to one ComponentActivity, which is the lifecycle owner observed, the host of the result
 * launcher and the context for toasts.
 */
class UpgradeHelper(
    val activity: ComponentActivity,
    val resultCallback: (a_2) -> Unit,
) : DefaultLifecycleObserver {
    /**
     * Carries the launcher, listener, chosen update type and started flag from
     * registerUpdateListener to startUpgrade.
     */
    val inAppUpdater = InAppUpdater()
    /**
     * Read once at construction; startUpgrade writes the requested mode here, while the failure
     * paths fetch the store again through LogHelper.
     */
    val updateStore = LogHelper.get(activity).updateStore()

    /**
     * Companion state lives as long as the process, so every UpgradeHelper and every activity
     * showing the banner share it.
     */
    companion object UpdateActions {
        // Reset to false by each startUpgrade call; the listener callbacks show the unsupported
        // toast and clear the mode only while this is true.
        var upgradeInProgress: Boolean = false
        var updateAvailable: Boolean? = null
        var updatePending: Boolean? = null
        var updateBanner: UpdateBannerView? = null

        fun completeUpdate() {
            // Set before the manager call, so AppState already reports updating even if the call
            // below throws.
            AppState.updating = true
            try {
                // Nothing happens when no application is recorded in InAppUpdateUtils or no
                // manager is returned for it.
                InAppUpdateUtils.application?.let { application ->
                    InAppUpdateUtils.getManager(application)?.a()
                }
            } catch (e: Throwable) {
                // Any Throwable is caught and logged under a fixed tag instead of reaching the
                // caller.
                InAppUpdateUtils.logError("umia", e)
            }
        }

        // Shows a full-width banner window at the top of the activity, which hides itself after
        // five seconds unless the user acts first.
        fun showUpdateBanner(activity: Activity) {
            RateConfig.log(StringHelper.decode("", "") + activity.javaClass.simpleName)
            // Only one banner is kept; a call while the current one is still showing returns
            // early, so repeated triggers never stack windows.
            if (updateBanner?.let { ReceiverHelper.isShowing(it) } == true) {
                return
            }
            (activity.getSystemService(
                StringHelper.decode(
                    "",
                    ""
                )
            ) as WindowManager?)?.let windowManager@{ windowManager ->

                val hideBannerRunnable = Runnable r@{
                    // Reads the shared field when the runnable fires, so it removes whatever
                    // banner is current then and does nothing if a listener already cleared it.
                    val banner = updateBanner
                    if (banner != null) {

                        // Properly disconnect UI elements from the context
                        (activity.getSystemService(StringHelper.decode("", "")) as WindowManager?)?.let {
                            // removeView throws when the view is no longer attached; the exception
                            // is printed and the field is still cleared below.
                            try {
                                it.removeView(banner)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Clearing the field lets the next showUpdateBanner call build a new
                        // banner.
                        updateBanner = null
                    }
                }
                // The main looper runs the hide step on the UI thread that owns the banner view.
                val handler = Handler(Looper.getMainLooper())
                val bannerListener = object : UpdateBannerView.Listener {

                    // Starts completing the update, then cancels the pending timeout so it cannot
                    // fire after the banner is already gone, and removes the banner at once.
                    override fun onUpdate() {
                        completeUpdate()
                        handler.removeCallbacks(hideBannerRunnable)
                        val banner = updateBanner
                        if (banner != null) {

                            // Properly disconnect UI elements from the context
                            (activity.getSystemService(StringHelper.decode("", "")) as WindowManager?)?.let {
                                try {
                                    it.removeView(banner)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            updateBanner = null
                        }
                        EventLogger.logEvent(
                            "update",
                            "update_noti_click",
                            false,
                        )
                    }

                    // Dismisses without updating; it cancels the timeout and removes the banner
                    // the same way onUpdate does.
                    override fun close() {
                        handler.removeCallbacks(hideBannerRunnable)
                        val banner = updateBanner
                        if (banner != null) {

                            // Properly disconnect UI elements from the context
                            (activity.getSystemService(StringHelper.decode("", "")) as WindowManager?)?.let {
                                try {
                                    it.removeView(banner)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            updateBanner = null
                        }
                    }
                }

                // TYPE_APPLICATION ties the window to this activity, and FLAG_NOT_FOCUSABLE leaves
                // key input with the activity underneath.
                val params = WindowManager.LayoutParams().apply {
                    type = WindowManager.LayoutParams.TYPE_APPLICATION
                    // If the touch falls outside the window's bounds, the event is received by the window behind it.
                    flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    format = PixelFormat.RGBA_8888
                    // Spans the screen width from RateConfig, wraps its content in height and sits
                    // at the very top with y of zero.
                    width = RateConfig.screenWidth(activity)
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    y = 0
                }
                val banner = UpdateBannerView(
                    activity,
                    bannerListener
                )
                // Set before addView so the timeout and the listener can find this banner.
                updateBanner = banner
                try {
                    // The show event is logged only when addView succeeds; on failure the
                    // exception is printed and the timeout is still scheduled.
                    windowManager.addView(banner, params)
                    EventLogger.logEvent(
                        "update",
                        "update_noti_show",
                        false,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val bannerDismissTimeoutMillis = 5_000L
                handler.postDelayed(hideBannerRunnable, bannerDismissTimeoutMillis)

            }
        }
    }

    /**
     * Must run before startUpgrade, which launches nothing without this launcher;
     * registerForActivityResult must also be called before the activity reaches STARTED, so this
     * belongs in early setup such as onCreate.
     */
    fun registerUpdateListener() {
        activity.lifecycle.addObserver(this)
        inAppUpdater.launcher = activity.registerForActivityResult(
            f_2()
        ) { result ->
            val message = "startUpgrade code: ${result.resultCode}"
            // The launcher's result is only logged with its code; outcomes reach the app through
            // the listener below.
            InAppUpdateUtils.log(StringHelper.decode("", "") + message)
        }
        inAppUpdater.listener = object : UpdateListener {
            override fun onResult(updateAvailable: Boolean) {
                RateConfig.log(StringHelper.decode("", "") + updateAvailable)
                // A true result shows the success toast whatever upgradeInProgress holds.
                if (updateAvailable) {
                    ListFactory.showToast(
                        activity,
                        activity.getString(R.string.toast_update_succeed),
                        R.drawable.ic_setting_unsupported
                    )
                }
                // A false result shows the unsupported toast and clears the stored mode only while
                // an upgrade is marked in progress.
                if (!updateAvailable && upgradeInProgress) {
                    ListFactory.showToast(
                        activity,
                        activity.getString(R.string.toast_unsupport_feature),
                        R.drawable.ic_setting_unsupported
                    )
                    LogHelper.get(activity).updateStore().setUpdateMode("")
                }
            }

            // A failure always shows the unsupported toast and clears the stored mode, without
            // checking upgradeInProgress.
            override fun onFailed() {
                RateConfig.log(StringHelper.decode("", ""))
                ListFactory.showToast(
                    activity,
                    activity.getString(R.string.toast_unsupport_feature),
                    R.drawable.ic_setting_unsupported
                )
                LogHelper.get(activity).updateStore().setUpdateMode("")
            }

            // Treats a false download result like a false onResult; a true one shows nothing.
            override fun onDownloadResult(updateAvailable: Boolean) {
                RateConfig.log(StringHelper.decode("", "") + updateAvailable)
                if (!updateAvailable && upgradeInProgress) {
                    ListFactory.showToast(
                        activity,
                        activity.getString(R.string.toast_unsupport_feature),
                        R.drawable.ic_setting_unsupported
                    )
                    LogHelper.get(activity).updateStore().setUpdateMode("")
                }
            }
        }
    }


    /**
     * These overrides only call the default implementations, so observing the lifecycle adds no
     * behavior here.
     */
    public override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    public override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    public override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }

    public override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    public override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    public override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Does nothing when InAppUpdateUtils holds no update info; otherwise exactly one of three
     * branches runs.
     */
    fun startUpgrade(activity: ComponentActivity) {
        upgradeInProgress = false
        val appUpdateInfo = InAppUpdateUtils.appUpdateInfo
        if (appUpdateInfo != null) {
            when {
                // Checked first, so an update waiting to install is completed rather than
                // requested again.
                appUpdateInfo.c == 11 -> {

                    // The update is downloaded but not installed yet: complete it.
                    RateConfig.log(StringHelper.decode("", ""))
                    UpdateActions.completeUpdate()
                }

                // Needs b equal to 2 and at least one of a(1) or a(0) true; any other combination
                // falls to the unsupported branch.
                appUpdateInfo.b == 2 && (appUpdateInfo.a(1) || appUpdateInfo.a(0)) -> {
                    RateConfig.log(StringHelper.decode("", ""))
                    // UpdateConfig picks flexible or immediate from the activity and the string
                    // form of the info's a value; the mode is stored as "1" for flexible and "2"
                    // for immediate.
                    val isFlexible =
                        UpdateConfig.getInstance().isFlexibleUpdate(activity, appUpdateInfo.a.toString())
                    updateStore.setUpdateMode(if (isFlexible) "1" else "2")
                    // 1: started, 2: not registered, 3: no update, 4: failed
                    var result = 2
                    try {
                        InAppUpdateUtils.log("startUpgrade :" + (if (!isFlexible) "immediate" else "flexible"))
                        // Without a launcher the result stays 2 and nothing is launched.
                        if (inAppUpdater.launcher == null) {
                            InAppUpdateUtils.log("please register first !")
                        } else {
                            val available = appUpdateInfo.b == 2
                            val flexibleAllowed = appUpdateInfo.a(0)
                            val immediateAllowed = appUpdateInfo.a(1)
                            // 0: none, 1: immediate, 2: flexible
                            val updateType = if (available && (flexibleAllowed || immediateAllowed)) {
                                // With isFlexible true and flexibleAllowed true the type is 2;
                                // with isFlexible false and immediateAllowed true it is 1; with
                                // isFlexible false, immediateAllowed false and flexibleAllowed
                                // true it falls back to 2.
                                if (if (isFlexible) !flexibleAllowed else immediateAllowed) 1 else 2
                            } else {
                                0
                            }
                            inAppUpdater.updateType = updateType
                            if (updateType == 0) {
                                InAppUpdateUtils.log("no update !")
                                result = 3
                            } else {
                                val launcher = inAppUpdater.launcher!!
                                // Type 2 maps to 0 and type 1 to 1, the same arguments that gave
                                // flexibleAllowed and immediateAllowed, so the check below tests
                                // the chosen kind.
                                val appUpdateType = if (updateType == 2) 0 else 1
                                var started = false
                                if (appUpdateInfo.a(appUpdateType)) {
                                    val manager = InAppUpdateUtils.getManager(activity)
                                    if (manager != null) {
                                        // A null manager leaves started false, which makes the
                                        // result 4.
                                        started = manager.c(appUpdateInfo, launcher, p_2(appUpdateType, false))
                                    }
                                } else {
                                    InAppUpdateUtils.log("upgrade not allowed !")
                                }
                                inAppUpdater.updateStarted = started
                                result = if (started) 1 else 4
                            }
                        }
                    } catch (e: Throwable) {
                        InAppUpdateUtils.logError("umsu", e)
                        result = 4
                    }
                    // Only a started update changes app state; results 2, 3 and 4 end here with no
                    // toast.
                    if (result == 1) {
                        RateConfig.log(StringHelper.decode("", ""))
                        // Only an immediate request sets AppState.updating; a flexible one leaves
                        // it as is until completeUpdate runs.
                        if (!isFlexible) {
                            AppState.updating = true
                        }
                    }
                }

                else -> {
                    // Uses the constructor's activity, not the parameter, for the toast and the
                    // store.
                    RateConfig.log(StringHelper.decode("", ""))
                    ListFactory.showToast(
                        this.activity,
                        this.activity.getString(R.string.toast_unsupport_feature),
                        R.drawable.ic_setting_unsupported
                    )
                    LogHelper.get(this.activity).updateStore().setUpdateMode("")
                }
            }
        }
    }
}
