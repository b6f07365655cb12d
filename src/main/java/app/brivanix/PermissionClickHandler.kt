/*
 * Handles a click on the permission control screen, choosing the action from the actionId given at
 * construction. The actions are closing the screen, starting a permission request through
 * AppFacade, opening app details or accessibility settings, or showing a guide dialog or a toast.
 * Several branches check whether the screen's matching icon is selected to decide between asking
 * for a permission and opening settings. Each branch except 0 ends by logging a settings event for
 * the item clicked.
 */
package app.brivanix

import android.os.Build
import app.analytics.EventTracker
import app.callback.ActivityActionCallback
import app.core2.AppFacade
import app.device.toggles.AccessibilityRateHelper
import app.permission.ui.PermissionGuideDialog
import app.dispatch.AppUtils
import app.accessibility.util.AppHelper as SettingsNavigator
import app.text.AppHelper
import app.toast.ToastHelper
import app.util5.AndroidUtils
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.permission.PermissionRequestActivity
import touch.assistivetouch.easytouch.setting.permission.PermissionControlActivity

/**
 * Implementing the function type lets an instance be passed directly wherever a no-argument
 * callback is expected.
 */
class PermissionClickHandler(
    val activity: PermissionControlActivity,
    val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when (this.actionId) {
            0 -> activity.finish()
            1 -> {
                PermissionRequestActivity.isCreated
                val decodeString = AppHelper.decodeString("", "")
                val permissionActivity = this.activity
                val writeSettingsIcon = permissionActivity.writeSettingsIcon
                // type is 2 only when the write-settings icon exists and is not selected; a
                // missing or selected icon gives 0.
                AppFacade.startPermissionRequest(
                    this.activity,
                    decodeString,
                    false,
                    false,
                    type = if (writeSettingsIcon != null && !writeSettingsIcon.isSelected) 2 else 0
                )
                EventTracker.logSettings("per_system_click")
            }

            2 -> {
                // When the accessibility service is already enabled, the user is taken to
                // accessibility settings; otherwise the permission is requested.
                if (AccessibilityRateHelper.isAccessibilityServiceEnabled(activity)) {
                    SettingsNavigator.openAccessibilitySettings(
                        this.activity,
                        null,
                        true,
                        null,
                        null as String?
                    )
                } else {
                    AccessibilityRateHelper.requestAccessibilityPermission(
                        this.activity,
                        true,
                        AppHelper.decodeString(
                            "",
                            ""
                        ),
null
                    )
                }
                EventTracker.logSettings("per_access_click")
            }
            3 -> {
                PermissionRequestActivity.isCreated
                // The third argument is true only for an existing, unselected notification icon; a
                // null icon makes the comparison with false fail, so this argument becomes false
                // and type becomes 0.
                AppFacade.startPermissionRequest(
                    this.activity,
                    AppHelper.decodeString("", ""),
                    this.activity.notificationIcon?.isSelected == false,
                    false,
                    type = if (this.activity.notificationIcon?.isSelected == false) 2 else 0
                )
                EventTracker.logSettings("per_disturb_click")
            }

            4 -> {
                // If nearbyIcon is null, nothing is started, but the click is still logged below.
                this.activity.nearbyIcon?.let { nearbyIcon ->
                    if (nearbyIcon.isSelected) {
                        // A selected icon sends the user to the app details page instead of asking
                        // again.
                        AppUtils.openAppDetails(this.activity)
                    } else {
                        PermissionRequestActivity.isCreated
                        AppFacade.startPermissionRequest(
                            this.activity,
                            AppUtils.getStoragePermissionName(),
                            false,
                            false,
                            resource = AppHelper.decodeString(
                                "",
                                ""
                            )
                        )
                    }
                }
                EventTracker.logSettings("per_storage_click")
            }

            5 -> {
                activity.locationIcon?.let { locationIcon ->
                    if (locationIcon.isSelected) {
                        AppUtils.openAppDetails(this.activity)
                    } else if (Build.VERSION.SDK_INT >= 31) {
                        PermissionRequestActivity.isCreated
                        AppFacade.startPermissionRequest(
                            this.activity,
                            AppHelper.decodeString(
                                "",
                                ""
                            ),
                            false,
                            false,
                            resource = AppHelper.decodeString(
                                "",
                                ""
                            )
                        )
                    }
                }
                EventTracker.logSettings("per_nearby_click")
            }

            else -> {
                if (AndroidUtils.shouldShowPermissionGuide(this.activity)) {
                    // The dialog is kept in permissionChecker so the screen holds a reference to
                    // it before it is shown.
                    this.activity.permissionChecker =
                        PermissionGuideDialog.sWorker.createTracker(
                            this.activity,
                            ActivityActionCallback(this.activity, 3),
                            AppHelper.decodeString("", "")
                        )
                    this.activity.permissionChecker?.show()
                } else {
                    // When no guide should be shown, a toast with the chm_tit_0010 string appears
                    // instead.
                    ToastHelper.showToast(
                        this.activity,
                        0,
                        activity.getString(R.string.chm_tit_0010)
                    )
                }
                EventTracker.logSettings("per_stop_click")
            }
        }
    }
}
