/*
 * Holds process-wide state for the activity layer in static fields: the current activity, whether
 * the lead screen has been shown, and whether the app-open ad is held back. It also lists the
 * activity classes of the permission flow. The flag is reachable under two names, suppressOpenAd
 * and needsNotify, which share one field. suppressedActivityClasses returns the larger of the two
 * class lists, the one that also includes the app picker.
 */
package app.ui2

import android.app.Activity
import app.text.AppHelper
import dev.bravavia.accessibility.AccessibilityHolderActivity
import touch.assistivetouch.easytouch.clean.dialog.NotEnoughStorageHolderActivity
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity
import touch.assistivetouch.easytouch.permission.PermissionRequestActivity
import touch.assistivetouch.easytouch.permission.PermissionRequestBackupActivity
import touch.assistivetouch.easytouch.receivers.ShowFloatingViewActivity
import touch.assistivetouch.easytouch.setting.keepalive.KeepAliveLeadHolderActivity
import touch.assistivetouch.easytouch.setting.rate.RateHolderActivity

class ActivityRegistry {

    /**
     * Every field lives in the companion, so there is one copy per process no matter how many
     * ActivityRegistry objects exist.
     */
    companion object {
        val tag = AppHelper.decodeString("", "")

        init {
            AppHelper.decodeString("", "")
        }

        /**
         * A single ActivityRegistry created when the companion initialises. The class itself
         * declares no members, so all access goes through the companion.
         */
        val instance = ActivityRegistry()
        /**
         * Starts as null. Nothing in this file assigns it, so readers must handle null.
         */
        var currentActivity: Activity? = null
        /**
         * Starts as false and is only ever set from outside this file.
         */
        var hasShownLead = false

        /** Set when the permission flow starts: no app-open ad until the user leaves its screens. */
        var suppressOpenAd = false

        // The main screen sets the same flag under this name
        var needsNotify: Boolean
            get() = suppressOpenAd
            set(value) {
                // needsNotify has no field of its own. Writing true through either name makes both
                // read true.
                suppressOpenAd = value
            }

        /** The screens of the permission flow, during which the app-open ad stays suppressed. */
        val suppressedActivityClasses
            get() = permissionActivitiesWithSelect

        /**
         * Các activity có trong flow cấp quyền
         * */
        val permissionActivities = arrayListOf(
            PermissionLeadActivity::class,
            PermissionRequestActivity::class,
            PermissionRequestBackupActivity::class,
            AccessibilityHolderActivity::class,
            RateHolderActivity::class,
            KeepAliveLeadHolderActivity::class,
            NotEnoughStorageHolderActivity::class,
            ShowFloatingViewActivity::class,
        )

        /**
         * This list holds the same eight classes as permissionActivities plus SelectAppActivity.
         * It is a separate mutable list, so adding to one list leaves the other unchanged.
         * suppressedActivityClasses returns this same instance, so changes made through that
         * getter show up here.
         */
        val permissionActivitiesWithSelect = arrayListOf(
            PermissionLeadActivity::class,
            PermissionRequestActivity::class,
            PermissionRequestBackupActivity::class,
            AccessibilityHolderActivity::class,
            RateHolderActivity::class,
            KeepAliveLeadHolderActivity::class,
            NotEnoughStorageHolderActivity::class,
            ShowFloatingViewActivity::class,
            SelectAppActivity::class,
        )


    }
}
