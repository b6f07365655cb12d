/*
 * Gives full-screen bottom sheet dialogs a shared window style that follows orientation. In
 * onCreate it subscribes themeObserver to LeadActivityGate.pendingActivity when status bar
 * colouring is enabled, and in show() it subscribes dismissObserver to lastShownTime unless the
 * dialog is a RecoSoundDialog. Each orientation value then runs applyWindowStyle, which sets decor
 * flags and the navigation bar colour, followed by the subclass's applyOrientation.
 */
package app.dialog2

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import dialogs.BaseBottomSheetDialog
import app.di.LeadActivityGate as AppLifecycle
import app.dialog.SystemUiUtils
import app.dialog.TouchFlagHelper
import app.permission.ui.PermissionDialog
import app.popup.RecoSoundDialog
import app.util5.AndroidUtils
import touch.assistivetouch.easytouch.R

/**
 * Subclasses must implement applyOrientation. DialogObserver calls it with each non-null value of
 * pendingActivity.
 */
abstract class BaseDialog(context: Context, theme: Int = R.style.FullScreenBottomSheet) : BaseBottomSheetDialog(context, theme) {

    open fun getBackgroundColor(): Int = ContextCompat.getColor(context, R.color.inputBackground)
    /**
     * The secondary view is used only while the legacy window style is off.
     */
    final override fun shouldUseSecondaryView(): Boolean = !isLegacyWindowStyle

    open fun isStatusBarColorEnabled(): Boolean = true
    open fun observesVisibility(): Boolean = this !is RecoSoundDialog
    /**
     * True only when status bar colouring is on and the device runs API 29 or lower, e.g. API 29
     * gives true and API 30 gives false.
     */
    val isLegacyWindowStyle: Boolean get() = isStatusBarColorEnabled() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q

    /**
     * Mode 0 reacts to orientation values and mode 1 to dismiss flags, as DialogObserver's when
     * branches show.
     */
    val themeObserver = DialogObserver(this, 0)
    val dismissObserver = DialogObserver(this, 1)
    final override fun shouldApplyWindowStyle(): Boolean = false
    final override fun getScreenHeight(): Int = AndroidUtils.getRealScreenSize(context)[0]
    override fun getContentWidth(): Int = AndroidUtils.getShorterScreenSide(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isStatusBarColorEnabled()) {
            AppLifecycle.pendingActivity.observe(this, themeObserver)
        }
    }

    override fun show() {
        super.show()
        if (observesVisibility()) {
            // This is registered on each show() call while observesVisibility holds. A true value
            // from lastShownTime then dismisses the dialog.
            AppLifecycle.lastShownTime.observe(this, dismissObserver)
        }
    }


    /**
     * Worked case: portrait on API 29 with colouring on hides the navigation bar and uses the
     * input background, while portrait on API 30 keeps the bar and uses getBackgroundColor().
     */
    fun applyWindowStyle() {
        val win = window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TouchFlagHelper.applyDecorFlags(win.decorView)
        }
        // The light navigation bar flag is passed as true only when this dialog is a
        // PermissionDialog.
        SystemUiUtils.setNavigationBarLight(win, this is PermissionDialog)
        // Landscape and legacy windows always use the input background; otherwise the subclass decides
        val topColor = if (AppLifecycle.pendingActivity.value == Configuration.ORIENTATION_LANDSCAPE) {
            if (isLegacyWindowStyle) {
                SystemUiUtils.setNavigationBarVisible(win, true, true)
            }
            ContextCompat.getColor(win.context, R.color.inputBackground)
        } else {
            if (isLegacyWindowStyle) {
                SystemUiUtils.setNavigationBarVisible(win, false, true)
                ContextCompat.getColor(win.context, R.color.inputBackground)
            } else {
                getBackgroundColor()
            }
        }
        SystemUiUtils.setNavigationBarColorSafe(win, topColor)
    }

    abstract fun applyOrientation(orientation: Int)
}
