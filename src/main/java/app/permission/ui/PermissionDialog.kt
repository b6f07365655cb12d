/*
 * Bottom sheet that reports its outcome to a PermissionGuideDialog through the Dispatcher host.
 * isPrimaryAction is set by the back button, by a back press, or by a message tap unless the
 * message reads as already granted. It decides whether dismiss() shows the guide again or calls
 * the guide's callback with false. With checkOverlayPermission set,
 * LeadActivityGate.backupPermissionShown follows the sheet's visibility, and a
 * DialogLifecycleObserver clears it if the activity dies. setUpContent also resizes the
 * NestedScrollView so the sheet fits the usable screen height.
 */
package app.permission.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

import app.analytics.EventTracker
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import app.di.LeadActivityGate
import app.dispatch3.Dispatcher
import app.settings.dialog.NoopClickListener
import app.text.AppHelper
import app.util5.AndroidUtils

import com.bumptech.glide.MiscUtils

import androidx.activity.ComponentActivity


import dialogs.BaseBottomSheetDialog
import touch.assistivetouch.easytouch.R

/**
 * Bottom sheet opened from [PermissionGuideDialog]; on dismiss it either reopens
 * the guide or reports back to it.
 */
class PermissionDialog(
    val hostContext: Context,
    val checkOverlayPermission: Boolean,
    val host: Dispatcher?,
    val selectForSound: Boolean?,
    val source: String?
) : BaseBottomSheetDialog(hostContext, 1, FLAG_NONE) {

    /**
     * True makes dismiss() show the guide again; false reports the dismissal to the guide's
     * callback instead.
     */
    var isPrimaryAction = false
    val holder: Dispatcher? get() = host
    /**
     * Assigned in setUpContent; it is null before that, or when the layout has no message view.
     */
    var messageView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.keepalive_dialog_overlay_permission
    }

    override fun getSecondaryView(): View? {
        return  findViewById(R.id.skip_button)
    }

    override fun initViews() {}

    /**
     * The longer screen side is used whatever the current orientation.
     */
    override fun getScreenHeight(): Int {
        return AndroidUtils.getLongerScreenSide(hostContext)
    }

    override fun setUpContent() {
        val skipButton: View? = findViewById(R.id.skip_button)
        val closeButton: NestedScrollView? = findViewById(R.id.close_button)
        val titleLayout = findViewById<CoordinatorLayout>(R.id.title_layout)
        messageView = findViewById(R.id.message)

        if (titleLayout != null) {
            titleLayout.isNestedScrollingEnabled = false
        }

        if (closeButton != null) {
            closeButton.isNestedScrollingEnabled = false
        }

        if (skipButton != null) {
            skipButton.setOnClickListener(NoopClickListener(1))
        }

        val backButton = findViewById<View>(R.id.back_button)

        if (backButton != null) {
            SystemUiUtils.setOnClickAction(backButton) {
                isPrimaryAction = true
                dismiss()
            }
        }

        if (messageView != null) {
            SystemUiUtils.setOnClickAction(messageView!!) {
                // host.target is cast to PermissionGuideDialog, so a Dispatcher with any other
                // target throws here.
                if (host != null) {
                    val dialog: PermissionGuideDialog = host.target as PermissionGuideDialog
                    val opened: Boolean = PermissionGuideDialog.onPermissionClicked(dialog)
                    if (opened) {
                        val src = dialog.reportSource
                        if (src != null) {
                            EventTracker.logProtectGuideGoto(
                                AppHelper.decodeString("", ""),
                                src,
                                PermissionGuideDialog.getTitleKey(dialog)
                            )
                        }
                    }
                }

                val text: String? = messageView?.text?.toString()
                // A message that reads as the already-granted string leaves isPrimaryAction false.
                // Dismissal then reports to the guide's callback rather than reopening the guide.
                if (text != hostContext.getString(R.string.keepalive_already_granted)) {
                    isPrimaryAction = true
                }

                dismiss()
            }
        }

        val startupReminder = findViewById<TextView>(R.id.startup_reminder)

        if (startupReminder != null) {
            val string = hostContext.getString(R.string.permission_startup_reminder)
            startupReminder.text = MiscUtils.applyColorSpanBetweenMarkers(
                string,
                hostContext.getColor(R.color.theme_red),
                1
            )
        }

        // The skip view is measured against the usable height. If it does not fit, the scroll view
        // gets whatever height remains after the title, the message and their margins.
        if (skipButton != null) {
            val screenHeight = AndroidUtils.getLongerScreenSide(hostContext)
            // Example: a longer side of 2400, a navigation bar of 130 and a status bar of 80 give
            // 2400 - 130 - 80 = 2190.
            val availableHeight = screenHeight - AndroidUtils.getNavigationBarHeight(hostContext) -
                    AndroidUtils.getStatusBarHeight(hostContext)
            val screenHeightCap: Int = hostContext.resources.displayMetrics.heightPixels
            val screenWidthCap: Int = hostContext.resources.displayMetrics.widthPixels
            // The shorter of the two display dimensions is used, e.g. 1080 on a 1080x2400 portrait
            // display.
            val maxHeight = if (screenHeightCap > screenWidthCap) screenWidthCap else screenHeightCap

            MiscUtils.measureAtMost(skipButton, availableHeight, maxHeight)

            if (skipButton.measuredHeight >= availableHeight) {
                val topMargin = (skipButton.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                val bottomMargin = (skipButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                // Example: 2190 with margins of 16 and 16 leaves 2158. A title of 100 and a
                // message of 300, margins included, leave 1758. Scroll view margins of 24 and 24
                // then set its height to 1710.
                var remainingHeight = availableHeight - topMargin - bottomMargin

                val titleView = findViewById<View>(R.id.title)

                if (titleView != null) {
                    MiscUtils.measureAtMost(titleView, -2 /* WRAP_CONTENT */, -2)
                    val titleMargins = (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                    val titleMarginsBottom = (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                    remainingHeight = remainingHeight - (titleView.measuredHeight + titleMargins + titleMarginsBottom)
                }

                if (messageView != null) {
                    MiscUtils.measureAtMost(messageView!!, -2, -2)
                    val msgTopMargin = (messageView!!.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                    val msgBottomMargin = (messageView!!.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                    remainingHeight = remainingHeight - (messageView!!.measuredHeight + msgTopMargin + msgBottomMargin)
                }

                if (closeButton != null && closeButton.layoutParams != null) {
                    val layoutTopMargin = (closeButton.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                    val layoutBottomMargin = (closeButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                    closeButton.layoutParams.height = remainingHeight - layoutTopMargin - layoutBottomMargin
                }
            }
        }

        // hostContext is a val, so the is-check smart-casts it and lifecycle can be used directly.
        if (hostContext is ComponentActivity && checkOverlayPermission) {
            hostContext.lifecycle.addObserver(DialogLifecycleObserver(this))
        }
    }

    override fun dismiss() {
        // The base dismissal runs first; then the gate flag is cleared and the guide is either
        // shown again or told it was dismissed. With a null host, nothing is reported.
        super.dismiss()
        if (checkOverlayPermission) {
            LeadActivityGate.backupPermissionShown = false
        }

        if (host != null) {
            val tint: Boolean = isPrimaryAction
            val target = host.target as PermissionGuideDialog
            if (tint) {
                target.show()
            } else {
                val callback = target.callback
                if (callback != null) {
                    callback.onDismissed(false)
                }
            }
        }
    }

    override fun onBackPressed() {
        // A back press counts as going back to the guide, so the guide reappears; dismiss() runs
        // before the base back handling.
        isPrimaryAction = true
        dismiss()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only an explicit false turns off cancel-on-outside-touch and applies the bottom-sheet
        // setup; null and true keep the base behaviour.
        if (selectForSound == false) {
            setCanceledOnTouchOutside(false)
            CommonUtils.setupBottomSheet(this)
        }
    }

    override fun show() {
        super.show()
        // The gate flag is raised only after the base show() has returned.
        if (checkOverlayPermission) {
            LeadActivityGate.backupPermissionShown = true
        }
        // The show event is logged only when a source was supplied.
        if (source != null) {
            EventTracker.logProtectGuideShow(AppHelper.decodeString("", ""), source)
        }
    }

    companion object {
        /**
         * Passed as the third argument to the BaseBottomSheetDialog constructor.
         */
        private const val FLAG_NONE: Byte = 0
    }
}
