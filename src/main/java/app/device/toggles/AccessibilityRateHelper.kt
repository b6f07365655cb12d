/*
 * Decides when to offer the in-app rating prompt, opens the rating sheets, and checks whether the
 * app's accessibility service is enabled and running. The two gate checks read counters and a
 * short record from the configRepository obtained through AppUtils.getAdManager. The
 * increment-and-show methods raise those same counters in PreferenceStore before opening a dialog:
 * incrementRateAskAndShow feeds shouldPromptRateFirst and incrementRateAndShow feeds
 * shouldPromptRateSecond, so repeated prompts close each gate. The permission request reads the
 * secure settings list before choosing between a dialog and a direct launch. The object also
 * lazily creates a shared TorchController.
 */
package app.device.toggles

import app.accessibility.AccessibilityParam
import actions.MainActionHandler
import app.util4.AppHelper as AnalyticsHelper
import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import base.BaseActivity
import callback.BooleanCallback
import app.codec.CodecWrapper
import app.crashlytics.CrashRecorder
import app.crashlytics.internal.LogWriteTask
import app.di.AppComponentImpl
import dialogs.GrantedPermissionDialog
import accessibility.dialog.PermissionGuideDialog
import app.report.ErrorReporter as ExceptionLogger
import app.analytics.EventTracker
import app.keepalive.MultiRoleHolder
import app.permission.AppHelper as PermissionLauncher
import logging.CacheFileHelper
import logging.log
import app.prefs.Counter
import app.ratedialog.RateDialog
import app.ratedialog.RateDialog2
import u6.AppUtils as AccessibilityHolder
import app.prefs.PreferenceStore
import app.text.AppHelper
import touch.assistivetouch.easytouch.services.WorkAccessibilityService
import touch.assistivetouch.easytouch.setting.rate.RateHolderActivity
import base.BaseActivity as ThemedActivity
import app.util7.AppUtils
import touch.assistivetouch.easytouch.R

object AccessibilityRateHelper {

    /** Set once the accessibility service was checked and, where needed, restarted (AccessibilityServiceToggler). */
    @JvmStatic
    var shown: Boolean = false

    /**
     * Returns true only if WorkAccessibilityService is among the running services and the instance
     * held by AccessibilityHolder reports non-null service info, so a running service with no held
     * instance yields false.
     */
    @JvmStatic
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        if (isServiceRunning(context, WorkAccessibilityService::class.java.canonicalName)) {
            val accessibilityService: AccessibilityService? = AccessibilityHolder.accessibilityService
            return accessibilityService?.getServiceInfo() != null
        }
        return false
    }

    // Bit 2 of flags enables appending to the record, bit 4 replaces the mark with '0'.
    @JvmStatic
    fun shouldPromptRateFirst(
        context: Context,
        mark: Char,
        flags: Int
    ): Boolean {
        // Example: flags 6 gives shouldRecord true (6 and 2 = 2) and appends '0' instead of mark
        // (6 and 4 = 4), while flags 2 records the caller's own mark.
        val shouldRecord = (flags and 2) != 0
        val markToAppend = if ((flags and 4) != 0) '0' else mark
        val configRepository = (AppUtils.getAdManager(context) as AppComponentImpl).configRepository
        // A prompt is possible only while counting is on, fewer than two increments have been
        // saved by incrementRateAskAndShow, and the status is not 5.
        if (!Counter.isDisabled() &&
            configRepository.loadRateCount() < 2 &&
            configRepository.getStatus() != 5
        ) {
            // With no record yet, the caller should prompt; once a record exists this method never
            // returns true and at most extends the record.
            if (!configRepository.hasRecord()) {
                return true
            }
            // The length check comes before appending, which caps growth: a record of length 4
            // gets one more '2' and reaches 5, after which nothing more is appended.
            if (configRepository.getRecord().length < 5 && shouldRecord) {
                configRepository.appendRecord('2')
                configRepository.appendMark(markToAppend)
            }
        }
        return false
    }

    // Bit 2 of flags enables appending to the record, bit 8 replaces the mark with '0'.
    @JvmStatic
    fun shouldPromptRateSecond(
        context: Context,
        mark: Char,
        flags: Int
    ): Boolean {
        val shouldRecord = (flags and 2) != 0
        val markToAppend = if ((flags and 8) != 0) '0' else mark
        val configRepository = (AppUtils.getAdManager(context) as AppComponentImpl).configRepository
        if (!Counter.isDisabled()) {
            // Zero counts as not yet loaded, so the stored count is read again from the store
            // whenever the cached value is still zero.
            if (configRepository.askCount == 0) {
                configRepository.askCount = configRepository.store.getInt(0, Counter.KEY_ASK_COUNT)
            }
            // Four increments from incrementRateAndShow close this gate; the same record rules as
            // shouldPromptRateFirst apply, but with '1' as the appended entry.
            if (
                configRepository.askCount < 4 &&
                configRepository.getStatus() != 5
            ) {
                if (!configRepository.hasRecord()) {
                    return true
                }
                if (configRepository.getRecord().length < 5 && shouldRecord) {
                    configRepository.appendRecord('1')
                    configRepository.appendMark(markToAppend)
                }
            }
        }
        return false
    }

    // Bits of flags select default values for the guide parameters.
    @JvmStatic
    fun buildPermissionParam(
        helper: AccessibilityRateHelper,
        context: Context,
        resource: String,
        flags: Int
    ): AccessibilityParam {
        // Example with flags 6, as both callers here pass: enabled is true (6 and 4 = 4),
        // intentFlags stays null (6 and 8 = 0), and the resource is kept (6 and 0x10 = 0). Setting
        // bit 0x10 passes an empty source instead.
        val enabled = (flags and 4) != 0
        val intentFlags: Int? = if ((flags and 8) != 0) 268435456 else null
        val source = if ((flags and 0x10) != 0) "" else resource
        val title = context.getString(R.string.app_title)
        val description = context.getString(R.string.accessibility_rate_description)
        val extra = AppHelper.decodeString("", "")
        val name = WorkAccessibilityService::class.java.name
        return AccessibilityParam(title, description, intentFlags, source, enabled, extra, name)
    }

    @JvmStatic
    fun isAccessibilityPermissionGranted(context: Context): Boolean {
        val packageName = context.packageName
        val simpleStringSplitter = TextUtils.SimpleStringSplitter(':')
        // The setting is read as one colon-separated string; a null result skips the loop and
        // returns false.
        val string = Settings.Secure.getString(
            context.applicationContext.contentResolver,
            AppHelper.decodeString("", "")
        )
        log(
            AppHelper.decodeString("", ""),
            "getAccessibilityPermission: $string"
        )
        if (string != null) {
            simpleStringSplitter.setString(string)
            while (simpleStringSplitter.hasNext()) {
                val next = simpleStringSplitter.next()
                log(
                    AppHelper.decodeString("", ""),
                    "getAccessibilityPermission: $next"
                )
                // An entry lacking the expected substring is written to the cache log, queued as a
                // LogWriteTask stamped with the time since the crash recorder core started, and
                // recorded as an exception; the loop then goes on checking that same entry.
                if (!next.contains(AppHelper.decodeString("", ""), false)) {
                    val throwable = Exception(AppHelper.decodeString("", ""))
                    val tag = AppHelper.decodeString("", "")
                    CacheFileHelper.writeLog(context, "$tag $throwable")
                    val crashRecorder = CrashRecorder.getInstance()
                    val message = "TAG = $tag"
                    val core = crashRecorder.core
                    val elapsed = System.currentTimeMillis() - core.startTime
                    val controller = core.controller
                    val task = LogWriteTask(controller, elapsed, message)
                    controller.worker.submit(task)
                    CrashRecorder.getInstance().recordException(throwable)
                }
                var s: String? = null
                // split always yields at least one element, so parts[0] is the text before the
                // first separator, or the whole entry when there is none.
                val parts = next.split(AppHelper.decodeString("", ""))
                if (parts.lastIndex >= 0) {
                    s = parts[0]
                }
                if (s == null) {
                    s = ""
                }
                log(
                    AppHelper.decodeString("", ""),
                    "getAccessibilityPermission: " + s + ", " + packageName
                )
                // The match ignores case, and the first matching entry returns true.
                if (s.equals(packageName, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun isServiceRunning(context: Context, className: String?): Boolean {
        // Null or empty class names return false without querying the system.
        if (TextUtils.isEmpty(className)) {
            return false
        }
        val systemService = context.getSystemService(AppHelper.decodeString("", ""))
        // At most 1000 running services are returned, and each one is compared by exact class
        // name.
        val runningServices = (systemService as ActivityManager).getRunningServices(1000)
            as ArrayList<ActivityManager.RunningServiceInfo>
        val size = runningServices.size
        for (i in 0..<size) {
            if (runningServices[i].service.className == className) {
                return true
            }
        }
        return false
    }

    /**
     * Double-checked creation: the unlocked read skips the lock once TorchController.instance is
     * set, and the second read under this object's lock stops two threads from each creating an
     * instance.
     */
    fun getStore(): TorchController {
        var instance = TorchController.instance
        if (instance == null) {
            synchronized(this) {
                instance = TorchController.instance
                if (instance == null) {
                    instance = TorchController()
                    TorchController.instance = instance
                }
            }
        }
        return instance!!
    }

    fun requestAccessibilityPermission(
        context: Context,
        skipDialog: Boolean,
        resource: String,
        flags: Int?
    ) {
        // Granted with an Activity and no skip shows GrantedPermissionDialog. Granted otherwise
        // launches with the fixed newTaskFlags value rather than the flags argument. Not granted
        // with an Activity shows PermissionGuideDialog. Otherwise it launches with the caller's
        // flags.
        if (isAccessibilityPermissionGranted(context)) {
            val newTaskFlags: Int? = 268435456
            if (!skipDialog && context is Activity) {
                GrantedPermissionDialog.create(
                    context,
                    buildPermissionParam(this, context, AppHelper.decodeString("", ""), 6),
                    PermissionDialogCallback(context)
                ).show()
            } else {
                PermissionLauncher.start(context, 2, resource, newTaskFlags)
            }
        } else if (!skipDialog && context is Activity) {
            PermissionGuideDialog.create(context, buildPermissionParam(this, context, resource, 6), null).show()
        } else {
            PermissionLauncher.start(context, 2, resource, flags)
        }
    }

    // The clean screen asks and shows the first rate prompt under these names
    @JvmStatic
    fun shouldShow(context: Context, mark: Char, flags: Int): Boolean = shouldPromptRateFirst(context, mark, flags)

    /**
     * Alias for showRateDialog.
     */
    @JvmStatic
    fun show(showRate: BooleanCallback?, resource: String, activity: BaseActivity) =
        showRateDialog(showRate, resource, activity)

    @JvmStatic
    fun showRateDialog(
        showRate: BooleanCallback?,
        resource: String,
        activity: BaseActivity
    ) {
        // Builds and shows the main rate sheet, then logs a rate_show_ event suffixed with
        // resource. Any Exception while building or showing is reported, not rethrown.
        try {
            val configRepository = (AppUtils.getAdManager(activity) as AppComponentImpl).configRepository
            val analyticsHelper = AnalyticsHelper()
            // The third argument is false only when the host is a RateHolderActivity.
            val rateDialog = RateDialog2(
                activity,
                analyticsHelper,
                activity !is RateHolderActivity,
                MainActionHandler(activity, configRepository, resource, showRate, 6)
            )
            rateDialog.setUpSheetContent()
            rateDialog.show()
            val newUserSp = EventTracker.newUserSp
            EventTracker.logEvent(
                "rate",
                "rate_show_" + resource,
                false
            )
        } catch (e: Exception) {
            ExceptionLogger.reportException(
                AppHelper.decodeString("", ""),
                e
            )
        }
    }

    @JvmStatic
    fun showRateAskDialog(
        showRate: BooleanCallback?,
        resource: String,
        activity: BaseActivity
    ) {
        try {
            // Same pattern as showRateDialog, but with a RateDialog driven by a CodecWrapper and a
            // rate_ask_show_ event.
            val codecWrapper = CodecWrapper(activity, showRate, resource, 15)
            val rateDialog = RateDialog(
                activity,
                activity !is RateHolderActivity,
                codecWrapper
            )
            rateDialog.setUpSheetContent()
            rateDialog.show()
            val newUserSp = EventTracker.newUserSp
            EventTracker.logEvent(
                "rate",
                "rate_ask_show_" + resource,
                false
            )
        } catch (e: Exception) {
            ExceptionLogger.reportException(
                AppHelper.decodeString("", ""),
                e
            )
        }
    }

    @JvmStatic
    fun incrementRateAskAndShow(
        showRate: BooleanCallback?,
        resource: String,
        activity: BaseActivity
    ) {
        // Increments the counter that shouldPromptRateFirst compares with 2 and stamps the time,
        // saving both before the ask sheet is shown. Example: a loaded count of 1 is stored as 2,
        // the value at which that gate closes.
        val configRepository = (AppUtils.getAdManager(activity) as AppComponentImpl).configRepository
        configRepository.rateCount = configRepository.loadRateCount() + 1
        val store = configRepository.store
        PreferenceStore.putInt(
            store,
            Counter.KEY_RATE_COUNT,
            configRepository.rateCount
        )
        configRepository.lastRateTime = System.currentTimeMillis()
        PreferenceStore.putLong(
            store,
            Counter.KEY_RATE_TIME,
            configRepository.lastRateTime
        )
        showRateAskDialog(showRate, resource, activity)
    }


    @JvmStatic
    fun incrementRateAndShow(
        showRate: BooleanCallback?,
        resource: String,
        activity: BaseActivity
    ) {
        val configRepository = (AppUtils.getAdManager(activity) as AppComponentImpl).configRepository
        val store = configRepository.store
        // Loads askCount lazily, as shouldPromptRateSecond does, so the increment starts from the
        // stored value rather than from zero.
        if (configRepository.askCount == 0) {
            configRepository.askCount = store.getInt(0, Counter.KEY_ASK_COUNT)
        }
        val counter = configRepository
        // Example: a stored count of 3 becomes 4 and is saved, which makes shouldPromptRateSecond
        // fail its below-4 test.
        counter.askCount++
        PreferenceStore.putInt(store, Counter.KEY_ASK_COUNT, configRepository.askCount)
        configRepository.lastRateTime = System.currentTimeMillis()
        PreferenceStore.putLong(
            store,
            Counter.KEY_RATE_TIME,
            configRepository.lastRateTime
        )
        showRateDialog(showRate, resource, activity)
    }

    @JvmStatic
    fun showRateDialogFor(activity: ThemedActivity, showRate: BooleanCallback?) {
        // Shows a RateDialog with a MultiRoleHolder listener; unlike the other show methods it
        // logs no analytics event, but it still reports an Exception instead of throwing.
        try {
            val rateDialog = RateDialog(
                activity,
                activity !is RateHolderActivity,
                MultiRoleHolder(showRate, 6)
            )
            rateDialog.setUpSheetContent()
            rateDialog.show()
            val newUserSp = EventTracker.newUserSp
        } catch (e: Exception) {
            ExceptionLogger.reportException(
                AppHelper.decodeString("", ""),
                e
            )
        }
    }

    @JvmField
    var shouldPromptForActionFailed: Boolean = false
}
