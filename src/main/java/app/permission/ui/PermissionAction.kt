/*
 * Click action for a PermissionGuideDialog; the mode picks the behaviour. Mode 0 only dismisses
 * the guide. Mode 1 opens the overlay permission through onPermissionClicked and logs the jump, or
 * dismisses and shows a toast if that fails. Mode 2 and every other value reset KeepAliveManager's
 * guide and pending states. They then request the protect or auto-start permission guide with code
 * 9991 or 9992, record the request in preferences and log it. These last two do nothing while
 * their status image is missing or selected.
 */
package app.permission.ui

import app.analytics.EventTracker
import app.keepalive.KeepAliveManager
import app.keepalive.MultiRoleHolder
import app.text.AppHelper
import app.toast.ToastHelper
import touch.assistivetouch.easytouch.R

class PermissionAction(
    val host: PermissionGuideDialog,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            MODE_LAUNCH -> {
                host.dismiss()
                return
            }

            MODE_OVERLAY -> {
                // A false result from onPermissionClicked is treated as an unsupported system: the
                // guide closes and a toast says so.
                if (!PermissionGuideDialog.onPermissionClicked(host)) {
                    host.dismiss()
                    val context = host.context
                    ToastHelper.showToast(
                        context,
                        0,
                        host.context.getString(R.string.keepalive_os_not_supported)
                    )
                } else {
                    val src = host.reportSource
                    // The jump is logged only when the guide carries a report source.
                    if (src != null) {
                        EventTracker.logProtectGuideGoto(
                            AppHelper.decodeString("", ""),
                            src,
                            PermissionGuideDialog.getTitleKey(host)
                        )
                        return
                    }
                }
            }

            MODE_PROTECT -> {
                val protectView = host.protectImage
                // The step runs only while the protect image exists and is not selected; otherwise
                // the click is ignored.
                if (protectView != null && !protectView.isSelected) {
                    // pendingAction is set to 9991 only when KeepAliveManager has a protect
                    // intent. Without one, the request below still goes out, but pendingAction
                    // keeps its previous value.
                    if (!KeepAliveManager.getInstance().isProtectIntentMissing()) {
                        host.pendingAction = 9991
                    }

                    val kam = KeepAliveManager.getInstance()
                    // Both states are reset to null before the request. postValue delivers on the
                    // main thread later, not immediately. A ProtectStepObserver outside its
                    // protect mode treats that null as "not true" and sets isRetry.
                    kam.guideState.postValue(null)
                    kam.pendingState.postValue(null)
                    val permission = kam.protectPermission
                    val activity = host.activity
                    kam.requestPermissionGuide(activity, permission, 9991)

                    val prefs = MultiRoleHolder.getInstance()
                    try {
                        // commit() writes synchronously. Any failure while reading or writing
                        // preferences is only printed, and the permission request already sent is
                        // not undone.
                        val editor = prefs.getPrefs(activity).edit()
                        editor.putBoolean("has_apply_protect_permission", true)
                        editor.commit()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    val src = host.reportSource
                    if (src != null) {
                        EventTracker.logProtectGuideGoto(
                            AppHelper.decodeString("", ""),
                            src,
                            PermissionGuideDialog.getTitleKey(host)
                        )
                        return
                    }
                }
            }

            else -> {
                val autoStartView = host.autoStartImage
                if (autoStartView != null && !autoStartView.isSelected) {
                    // Unlike the protect branch, pendingAction is set to 9992 with no condition.
                    host.pendingAction = 9992

                    val kam = KeepAliveManager.getInstance()
                    kam.guideState.postValue(null)
                    kam.pendingState.postValue(null)
                    val permission = kam.autoStartPermission
                    val activity = host.activity
                    // The same request code, 9992, goes to both pendingAction and the permission
                    // request.
                    kam.requestPermissionGuide(activity, permission, 9992)

                    val prefs = MultiRoleHolder.getInstance()
                    try {
                        val editor = prefs.getPrefs(activity).edit()
                        editor.putBoolean("has_apply_auto_permission", true)
                        editor.commit()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    val src = host.reportSource
                    if (src != null) {
                        EventTracker.logProtectGuideGoto(
                            AppHelper.decodeString("", ""),
                            src,
                            PermissionGuideDialog.getTitleKey(host)
                        )
                        return
                    }
                }
            }
        }
    }

    /**
     * Values passed as mode. Any value other than these three selects the auto-start branch.
     */
    companion object {
        const val MODE_LAUNCH: Int = 0
        const val MODE_OVERLAY: Int = 1
        const val MODE_PROTECT: Int = 2
    }
}
