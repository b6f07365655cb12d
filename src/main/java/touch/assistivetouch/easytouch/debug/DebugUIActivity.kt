/*
 * A debug screen where each button opens one of the app's dialogs, toasts, floating overlays or
 * screens so it can be checked by hand. onClick maps the clicked view's id to one action, either
 * inline or through the show* helpers. Those helpers all build a dialog the same way: get a
 * presenter from createListPresenter, optionally set a title, then set an icon and a button label,
 * put styled text into its message view, and show it. The activity keeps no state of its own, so
 * the buttons can be pressed in any order and any number of times.
 */
package touch.assistivetouch.easytouch.debug

import accessibility.dialog.AccessibilityTutorialDialog
import accessibility.dialog.PermissionLeadDialog
import app.analytics.EventTracker
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import base.BaseActivity
import app.dialog2.BrightnessManager
import app.permission.AppHelper as CleanLauncher
import com.bumptech.glide.MiscUtils
import app.util6.AdConfig2
import dev.bravavia.decode.Decoder
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import app.dispatch.AppUtils
import app.core2.AppFacade
import app.util4.AppHelper as NoticeDialogFactory
import app.permission.ui.PermissionGuideDialog
import app.text.AppHelper
import app.overlay.OverlayCloseAction
import notice.InfoSheetDialog
import app.overlay.ViewRemovalTimer
import app.permission.ui.PermissionDialog
import app.popup.FloatingTextWindow
import app.popup.HintFrameView
import app.ratedialog.RateDialog
import app.util5.AndroidUtils
import screenrecord.ScreenRecorder
import app.toast.ToastHelper
import app.device.toggles.AccessibilityRateHelper
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity
import touch.assistivetouch.easytouch.splash.welcome.WelcomeActivity
import touch.assistivetouch.easytouch.utils.base.EntranceCrashHandleActivity
import app.update.UpdateDialog
import app.guide.UpdateGuideDialog

/**
 * Holds no fields; every button press builds its dialog, intent or window afresh, so nothing
 * carries over between presses.
 */
class DebugUIActivity : BaseActivity() {

    /**
     * Inflated by BaseActivity; it must contain a view with id root, which getHeightTrackedViews
     * looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_debug_ui
    }

    /**
     * Does nothing; all behaviour comes from onClick.
     */
    override fun initViews() {

    }

    override fun initData() {

    }

    /**
     * Returns the root view as a one-element list; the !! throws if the layout lacks R.id.root.
     */
    override fun getHeightTrackedViews(): List<View> {
        return AppUtils.toSingletonList<View>(findViewById(R.id.root)!!)
    }

    /**
     * Shows the health report dialog, and the withTitle flag decides whether the header text
     * appears, which lets btHealthDialog and btHealthDialog2 compare both looks.
     */
    fun showInfoDialog(withTitle: Boolean) {
        val dialog = NoticeDialogFactory.createListPresenter(
            this, null
        )
        if (withTitle) {
            dialog.setTitle(getString(R.string.health_report))
        }
        dialog.setIcon(R.drawable.xm_ic_cheek_checked)
        dialog.setButtonText(R.string.ok)
        val `string` = getString(R.string.health_report_state)
        // The text marked inside the resource string is tinted with the error colour; the trailing
        // 1 is passed on unchanged.
        val applyColorSpanBetweenMarkers = MiscUtils.applyColorSpanBetweenMarkers(
            `string`,
            getColor(R.color.xm_error), 1
        )
        val textView = dialog.messageView
        // messageView can be null, and then the dialog is shown without the styled message.
        if (textView != null) {
            textView.text = applyColorSpanBetweenMarkers
        }
        dialog.show()
    }

    /**
     * Same build steps as showInfoDialog, but the message comes from permission_cache_error with
     * the app name filled in, and a different icon and title are used.
     */
    fun showNoticeDialog(withTitle: Boolean) {
        // The app name goes into the format placeholder before the colour span is applied, so the
        // span offsets are computed on the final text.
        val `string` = getString(R.string.permission_cache_error, getString(R.string.app_name))
        val applyColorSpanBetweenMarkers = MiscUtils.applyColorSpanBetweenMarkers(
            `string`,
            getColor(R.color.xm_error), 1
        )
        val dialog = NoticeDialogFactory.createListPresenter(
            this, null
        )
        if (withTitle) {
            dialog.setTitle(getString(R.string.notice))
        }
        dialog.setIcon(R.drawable.xm_ic_wifi_connected)
        dialog.setButtonText(R.string.ok)
        val textView = dialog.messageView
        if (textView != null) {
            textView.text = applyColorSpanBetweenMarkers
        }
        dialog.show()
    }

    /**
     * Shows a hint overlay near the top of the screen. It returns at once without overlay
     * permission, because adding a system-level window would fail.
     */
    fun showFloatingWindow(s: String) {
        if (!AppUtils.checkOverlayPermission(this)) return

        val hintFrameView = HintFrameView(
            this, s
        )
        // The system service name comes from decodeString; the cast is nullable, and a null
        // manager means addView below is skipped.
        val windowManager = (this.application.getSystemService(AppHelper.decodeString("", "")) as WindowManager?)
        val wmLayoutParams = WindowManager.LayoutParams()
        // API 26 and newer require TYPE_APPLICATION_OVERLAY for app overlays; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26) {
            wmLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            wmLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        wmLayoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        // NOT_TOUCH_MODAL passes touches outside the window to what lies beneath, and
        // NOT_FOCUSABLE keeps the keyboard and back key with the underlying app.
        wmLayoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        wmLayoutParams.format = PixelFormat.RGBA_8888
        // Width is 95% of the shorter screen side, so it fits in both orientations; for example, a
        // 1080 by 2340 screen gives (1080 * 0.95).toInt() = 1026 pixels.
        wmLayoutParams.width = (AndroidUtils.getShorterScreenSide(this) * 0.95).toInt()
        wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        wmLayoutParams.y = 0
        wmLayoutParams.x = 0
        // The timer gets the same window manager and view, and is given 1 as its third argument,
        // so it can remove this overlay later.
        val viewRemovalTimer = ViewRemovalTimer(
            windowManager,
            hintFrameView, 1
        )
        // A tap runs OverlayCloseAction, which receives the timer, window manager, view and text,
        // so a tap and the timer act on the same window.
        SystemUiUtils.setOnClickAction(
            hintFrameView,
            OverlayCloseAction(
                this,
                viewRemovalTimer, windowManager,
                hintFrameView, s
            )
        )
        // The timer starts before the view is added, and the view is added only if the window
        // manager is not null.
        viewRemovalTimer.start()
        windowManager?.addView(hintFrameView, wmLayoutParams)
    }

    /**
     * Chooses the tip text by API level: on 29 and newer the permission_cache_error text is
     * highlighted between its markers; on older releases a different text gets bold colour spans.
     */
    fun showPermissionTipDialog(withTitle: Boolean) {
        val applyBoldColorSpans: SpannableString
        val `string`: String
        if (Build.VERSION.SDK_INT >= 29) {
            `string` = getString(R.string.permission_cache_error, getString(R.string.all_files_access))
            applyBoldColorSpans = MiscUtils.applyColorSpanBetweenMarkers(
                `string`,
                getColor(R.color.xm_error), 1
            )
        } else {
            `string` = getString(
                R.string.please_ignore_any_tip_that_is_not_manage_all_files,
                getString(R.string.all_files_access)
            )
            // This branch uses applyBoldColorSpans, which takes the colour first and then the
            // text, the reverse order of the other helper.
            applyBoldColorSpans = MiscUtils.applyBoldColorSpans(
                getColor(R.color.xm_error),
                `string`
            )
        }
        val dialog = NoticeDialogFactory.createListPresenter(
            this, null
        )
        if (withTitle) {
            dialog.setTitle(getString(R.string.tips))
        }
        dialog.setIcon(R.drawable.xm_ic_wifi_connected)
        dialog.setButtonText(R.string.ok)
        val textView = dialog.messageView
        if (textView != null) {
            textView.text = applyBoldColorSpans
        }
        dialog.show()
    }

    /**
     * Routes each clicked view's id to one action; unknown ids fall into the empty else branch.
     */
    fun onClick(view: View) {
        when (view.id) {
            // This button closes the debug screen instead of showing a dialog.
            R.id.btHintDialog -> finish()
            R.id.btRateTwoBtnDialog1 -> {
                // Each of the three rate calls passes null and an empty string along with the
                // activity; they differ only in which helper method is called.
                AccessibilityRateHelper.showRateDialog(
                    null,
                    "",
                    this
                )
            }

            R.id.btRateAlertDialog2 -> {
                AccessibilityRateHelper.showRateDialogFor(
                    this,
                    null
                )
            }

            R.id.btRateTwoBtnDialog2 -> {
                AccessibilityRateHelper.showRateAskDialog(
                    null,
                    "",
                    this
                )
            }

            // Builds the manual-rate dialog inline, with no title and a Later button.
            R.id.btRateContentDialog -> {
                val dialog2 = NoticeDialogFactory.createListPresenter(
                    this, null
                )
                // TextUtils.getLayoutDirectionFromLocale returns 1 (View.LAYOUT_DIRECTION_RTL) for
                // right-to-left locales, so those get the mirrored picture; API 24 added the
                // locale list, and older releases read the single locale field.
                dialog2.setIcon(
                    if (TextUtils.getLayoutDirectionFromLocale(
                            if (Build.VERSION.SDK_INT >= 24) getResources().getConfiguration().getLocales().get(0) else getResources().getConfiguration().locale
                        ) == 1
                    ) R.drawable.xm_pic_rate_manual_rtl else R.drawable.xm_pic_rate_manual
                )
                dialog2.setButtonText(R.string.later)
                val applyColorSpanBetweenMarkers = MiscUtils.applyColorSpanBetweenMarkers(
                    getString(R.string.rate_manual_above_aos_12),
                    getColor(R.color.xm_error), 1
                )
                val messageView = dialog2.messageView
                if (messageView != null) {
                    messageView.text = applyColorSpanBetweenMarkers
                }
                dialog2.show()
            }

            // Each pair of buttons shows the same dialog without and then with its title.
            R.id.btPermissionTipDialog -> showPermissionTipDialog(false)
            R.id.btPermissionTipDialog2 -> showPermissionTipDialog(true)
            R.id.btNoticeDialog -> showNoticeDialog(false)
            R.id.btNoticeDialog2 -> showNoticeDialog(true)
            R.id.btHealthDialog -> showInfoDialog(false)
            R.id.btHealthDialog2 -> showInfoDialog(true)
            // Builds the RAM lag report text by hand instead of through MiscUtils.
            R.id.btHealthDialog3 -> {
                val content = getString(R.string.device_ram_lag_tip)
                val spannableString = SpannableStringBuilder(content)
                // The colour and bold spans are set while the markers are still in the text; the
                // trailing marker is removed before the leading one, so the start offset stays
                // valid.
                try {
                    val start = spannableString.indexOf(
                        AppHelper.decodeString("", ""),
                        0, false
                    )
                    val end = spannableString.indexOf(
                        AppHelper.decodeString("", ""),
                        0, false
                    )
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            getColor(
                                R.color.xm_error
                            )
                        ), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // drop the markers around the highlighted part
                    spannableString.replace(end, end + 4, "").replace(start, start + 3, "")
                } catch (e: Exception) {
                    // If a marker is not found, indexOf gives -1 and the span or replace call
                    // throws; the error is only logged, and the dialog still shows the text as it
                    // stands at that point.
                    e.printStackTrace()
                }

                val dialog3 = NoticeDialogFactory.createListPresenter(
                    this, null
                )
                // No icon, a Not now button, and a title set after the message, all applied before
                // show.
                dialog3.setIcon(null)
                dialog3.setButtonText(R.string.not_now)
                val textView3 = dialog3.messageView
                if (textView3 != null) {
                    textView3.text = spannableString
                }
                dialog3.setTitle(getString(R.string.v_health_report_title))
                dialog3.show()
            }

            // Builds the guide through the static sWorker and shows it straight away; the third
            // argument comes from decodeString.
            R.id.btPermissionGuideDialog -> PermissionGuideDialog.sWorker.createTracker(
                this,
                null, AppHelper.decodeString("", "")
            ).show()

            R.id.btPermissionEntranceDialog -> {
                val infoSheetDialog = InfoSheetDialog(this, null)
                infoSheetDialog.setUpSheetContent()
                infoSheetDialog.show()
            }

            // The new-style guide, the lead dialog, the tutorial and the startNewSession variant
            // each get a fresh parameter object from buildPermissionParam with the same arguments,
            // so they can be compared side by side.
            R.id.btPermissionGuideDialogNew -> CommonUtils.createAndStart(
                this,
                AccessibilityRateHelper.buildPermissionParam(
                    AccessibilityRateHelper, this, "",
                    30
                ), null
            ).show()

            R.id.btPermissionGuideDialogNew2 -> {
                val permissionLeadDialog = PermissionLeadDialog(
                    this,
                    AccessibilityRateHelper.buildPermissionParam(
                        AccessibilityRateHelper, this, "",
                        30
                    ), null
                )
                permissionLeadDialog.setUpSheetContent()
                permissionLeadDialog.show()
            }

            R.id.btTutorialDialog -> {
                val accessibilityTutorialDialog = AccessibilityTutorialDialog(
                    this,
                    AccessibilityRateHelper.buildPermissionParam(
                        AccessibilityRateHelper, this, "",
                        30
                    )
                )
                accessibilityTutorialDialog.setUpSheetContent()
                accessibilityTutorialDialog.show()
            }

            R.id.btPermissionGuideDialogNew6 -> SystemUiUtils.startNewSession(
                this,
                AccessibilityRateHelper.buildPermissionParam(
                    AccessibilityRateHelper, this, "",
                    30
                ), null
            ).show()

            // Created with false and three null arguments, then filled by setUpSheetContent before
            // it is shown.
            R.id.btPermissionDialogNew2 -> {
                val permissionDialog = PermissionDialog(
                    this, false,
                    null, null, null
                )
                permissionDialog.setUpSheetContent()
                permissionDialog.show()
            }

            R.id.btTestFloatMenu -> {
                if (AppUtils.checkOverlayPermission(this)) {
                    // keepAliveService may be null, for example when the service is not running;
                    // then nothing is shown even with overlay permission.
                    val dispatchService = AppUtils.keepAliveService
                    dispatchService?.showPopup()
                }
            }

            R.id.btSetBrightness -> {
                // Uses the shared instance: the main panel is prepared, debugMode is set on it,
                // and only then is the manager shown.
                val brightnessManager = BrightnessManager.getInstance(this)
                brightnessManager.showMainPanel()
                brightnessManager.mainPanel.debugMode = true
                brightnessManager.show()
            }

            R.id.btCustomMenu -> {
                val intent5 = Intent(this, CustomerMenuActivity::class.java)
                // Opens the customer menu with one boolean extra, set to true, under a key from
                // decodeString.
                intent5.putExtra(AppHelper.decodeString("", ""), true)
                startActivity(intent5)
            }

            R.id.btMoviesFloat -> {
                // The movies directory is created before its path is shown; the pictures button
                // below skips this step and shows its path directly.
                ScreenRecorder.ensureDirectory()
                showFloatingWindow(ScreenRecorder.moviesDir)
            }

            R.id.btPictureFloat -> showFloatingWindow(ScreenRecorder.picturesDir)
            // The record-failed window and its analytics event happen only with overlay
            // permission, so no event is logged when the window cannot appear.
            R.id.btRecordFailed -> if (AppUtils.checkOverlayPermission(this)) {
                FloatingTextWindow(this, getString(R.string.record_failed)).show()
                EventTracker.logPanel("reco_fail")
            }

            R.id.languageSelectBtn -> startActivity(Intent(this, LanguageSelectActivity::class.java))
            // Opens the crash screen by hand, with the crash tip formatted with the app label as
            // one extra.
            R.id.btCrashManual -> {
                val extraMsg = getString(
                    R.string.app_suddenly_crashed_tip,
                    getString(R.string.app_label)
                )
                val exceptionHandlerIntent = Intent(this, EntranceCrashHandleActivity::class.java)
                exceptionHandlerIntent.putExtra("", "")
                exceptionHandlerIntent.putExtra("", extraMsg)
                startActivity(exceptionHandlerIntent)
            }

            R.id.btCrashManual2 -> {
                // Decoder.a is set to false only around the startActivity call and set back to
                // true as soon as the call returns.
                Decoder.a = false
                val extraMsg2 = getString(
                    R.string.app_suddenly_crashed_tip,
                    getString(R.string.app_label)
                )
                val exceptionHandlerIntent2 = Intent(this, EntranceCrashHandleActivity::class.java)
                exceptionHandlerIntent2.putExtra("", "")
                exceptionHandlerIntent2.putExtra("", extraMsg2)
                startActivity(exceptionHandlerIntent2)
                Decoder.a = true
            }

            R.id.btUpdate -> {
                // Built with null, true and a decodeString value, then filled and shown.
                val updateGuideDialog = UpdateGuideDialog(
                    this, null,
                    true, AppHelper.decodeString("", "")
                )
                updateGuideDialog.setUpSheetContent()
                updateGuideDialog.show()
            }

            R.id.btRate -> {
                AppHelper.decodeString("", "")
                val rateDialog = RateDialog(this)
                rateDialog.setUpSheetContent()
                rateDialog.show()
            }

            // The clean buttons open file cleaning with mode 1; the video and large-file launches
            // differ only in their sixth argument, false versus true.
            R.id.btCleanImage -> CleanLauncher.openFileScanning(this, true, 1)
            R.id.btCleanVideo -> CleanLauncher.startFileRemoveActivity(
                this, 1,
                ArrayList<Any>(), 271581184L, true,
                false, null, false, false, false
            )

            R.id.btCleanLarge -> CleanLauncher.startFileRemoveActivity(
                this, 1,
                ArrayList<Any>(), 271581184L, true,
                true, null, false, false, false
            )

            // Note the argument order: the mode comes first and the activity second, unlike the
            // CleanLauncher calls.
            R.id.btCleanEmptyDir -> AdConfig2.openEmpty(1, this)
            // The toast buttons pair each message with either the warning icon or 0, so both toast
            // styles can be checked.
            R.id.btToast0 -> {
                val `string` = getString(R.string.os_not_support_floating)
                ToastHelper.showToast(this, R.drawable.xm_ic_toast_warn, `string`)
            }

            R.id.btToast1 -> ToastHelper.showToast(
                this, 0,
                getString(R.string.screenshot_success)
            )

            R.id.btToast2 -> {
                val string8 = getString(R.string.video_path_note)
                ToastHelper.showToast(this, 0, string8)
            }

            R.id.btToast3 -> {
                val string = getString(R.string.hide_success)
                ToastHelper.showToast(this, R.drawable.xm_ic_toast_warn, string)
            }

            R.id.btToast4 -> {
                val string1 = getString(R.string.record_error)
                ToastHelper.showToast(this, R.drawable.xm_ic_toast_warn, string1)
            }

            R.id.btToast5 -> {
                val string7 = getString(R.string.video_move_gallery_failed)
                ToastHelper.showToast(this, R.drawable.xm_ic_toast_warn, string7)
            }

            R.id.btWelcome -> {
                val intent14 = Intent(this, WelcomeActivity::class.java)
                startActivity(intent14)
            }

            R.id.btUpdateDialog -> {
                val updateDialog = UpdateDialog(this, null)
                updateDialog.setUpSheetContent()
                updateDialog.show()
            }

            // Posts the install notification directly, without opening any dialog first.
            R.id.btUpdateNotification -> AppHelper.showInstallNotification(this)
            else -> {}
        }
    }
}
