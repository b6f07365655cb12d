/*
 * Shows a bottom sheet that guides the user through up to two keep-alive permissions, a protect
 * row and an auto-start row, each shown only when KeepAliveManager reports an intent for it.
 * setUpContent lays out the rows, seeds each row's checked state from KeepAliveManager and shrinks
 * the scroll area to fit the screen. onPermissionClicked stores a request code in pendingAction
 * and launches the system guide; playPendingAnimation later consumes that code, swaps the row's
 * image for a Lottie animation and refreshes the status line. A selected row image means granted
 * throughout, and updateStatusText, allGranted and dismiss all read that flag, while companion
 * flags share the shown state across instances.
 */
package app.permission.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import app.analytics.EventTracker
import androidx.activity.ComponentActivity
import app.core2.AppFacade
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import app.di.LeadActivityGate
import app.inject.TaskRunnable
import app.keepalive.KeepAliveManager
import app.keepalive.MultiRoleHolder
import app.settings.dialog.NoopClickListener
import dialogs.BaseBottomSheetDialog
import app.text.AppHelper
import app.util5.AndroidUtils
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.MiscUtils
import java.util.Locale
import logging.log
import touch.assistivetouch.easytouch.R

/**
 * 后台权限授权弹窗，引导用户开启后台保护与自启动权限
 */
class PermissionGuideDialog(
    val activity: ComponentActivity,
    val resetGlobalFlag: Boolean,
    val callback: TrackerListener?,
    val cancelOnTouchOutside2: Boolean?,
    val reportSource: String?
) : BaseBottomSheetDialog(activity, 1, 0) {
    /**
     * Request code of the guide last launched from onPermissionClicked (9991 for the protect row,
     * 9992 for the auto-start row), or 0 once playPendingAnimation has consumed it.
     */
    var pendingAction: Int = 0
    var isRetry: Boolean = false
    var isCancelled: Boolean = false
    /**
     * When true, show() skips its analytics event and dismiss() skips observer removal and result
     * logging; show() clears it again, so it covers a single show.
     */
    var suppressCallbacks: Boolean = false
    var isShown: Boolean = false
    /**
     * Set only when the status line already reads permission_title right after setup, meaning
     * every shown row was checked before the user did anything; allGranted then returns false for
     * this instance's lifetime.
     */
    private var isTitleDefault: Boolean = false

    companion object {
        val TAG: String = AppHelper.decodeString("", "")
        /**
         * Companion flags are shared by every instance, so globalShown reflects whichever sheet
         * was shown or dismissed most recently.
         */
        var isSuppressed: Boolean = false
        var globalShown: Boolean = false

        /**
         * Marks a row as granted: hides the static image, sets it selected (the flag the status
         * logic reads as granted) and plays the mirrored animation for right-to-left locales.
         */
        fun showGuideAnimation(image: ImageView, animView: LottieAnimationView) {
            image.visibility = View.GONE
            image.isSelected = true

            val ctx: Context = animView.context
            val config: Configuration
            // API 24 added Configuration.locales; older releases only have the deprecated single
            // locale field, so both branches pick the first locale and do the same thing.
            if (Build.VERSION.SDK_INT >= 24) {
                config = ctx.resources.configuration
                val locale: Locale = config.locales.get(0)
                val rtl: Boolean
                // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL, so for example an Arabic
                // locale selects data2 and an English one selects data1.
                rtl = if (TextUtils.getLayoutDirectionFromLocale(locale) == 1) true else false
                animView.setAnimation(if (rtl) R.raw.data2 else R.raw.data1)
            } else {
                config = ctx.resources.configuration
                val locale: Locale? = config.locale
                val rtl: Boolean
                rtl = if (TextUtils.getLayoutDirectionFromLocale(locale) == 1) true else false
                animView.setAnimation(if (rtl) R.raw.data2 else R.raw.data1)
            }
            animView.visibility = View.VISIBLE
            animView.playAnimation()
        }

        /**
         * Consumes pendingAction: 9991 animates the protect row, 9992 the auto-start row, and any
         * other value does nothing. The code is reset to 0 even when the views are null, so a
         * stale code never replays.
         */
        fun playPendingAnimation(dialog: PermissionGuideDialog) {
            val pending: Int = dialog.pendingAction
            if (pending == 9991) {
                val image: ImageView? = dialog.protectImage
                if (image != null) {
                    val animView: LottieAnimationView? = dialog.protectAnimation
                    if (animView != null) {
                        showGuideAnimation(image, animView)
                        dialog.updateStatusText()
                    }
                }
            } else if (pending == 9992) {
                val image: ImageView? = dialog.autoStartImage
                if (image != null) {
                    val animView: LottieAnimationView? = dialog.autoStartAnimation
                    if (animView != null) {
                        showGuideAnimation(image, animView)
                        dialog.updateStatusText()
                    }
                }
            }
            dialog.pendingAction = 0
        }

        /**
         * Handles a tap on the sheet, trying the protect row before the auto-start row. A row is
         * acted on only when its container is visible and its image is not yet selected. Returns
         * true when a guide was launched and false when neither row needs one.
         */
        fun onPermissionClicked(dialog: PermissionGuideDialog): Boolean {
            val container: ViewGroup? = dialog.protectContainer
            if (container != null && container.visibility == View.VISIBLE) {
                val image: ImageView? = dialog.protectImage
                if (image != null && !image.isSelected) {
                    val manager: KeepAliveManager = KeepAliveManager.getInstance()
                    // The protect code is recorded only when the protect intent exists, so when it
                    // is missing no animation is replayed; refreshPermissionState handles that
                    // case by checking battery optimization instead.
                    if (!manager.isProtectIntentMissing()) {
                        dialog.pendingAction = 9991
                    }
                    val km: KeepAliveManager = KeepAliveManager.getInstance()
                    // Both LiveData values are cleared before the request, so the observers see
                    // fresh state rather than a value left from an earlier guide.
                    km.guideState.postValue(null)
                    km.pendingState.postValue(null)
                    km.requestPermissionGuide(dialog.activity, km.protectPermission, 9991)
                    val holder: MultiRoleHolder = MultiRoleHolder.getInstance()
                    try {
                        val prefs: SharedPreferences = holder.getPrefs(dialog.activity)
                        val editor: SharedPreferences.Editor = prefs.edit()
                        editor.putBoolean("has_apply_protect_permission", true)
                        // commit() writes synchronously, so the flag is stored before this
                        // returns; any exception from the prefs is printed and swallowed, and true
                        // is still returned.
                        editor.commit()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    return true
                }
            }

            val auto: ViewGroup? = dialog.autoStartContainer
            if (auto != null && auto.visibility == View.VISIBLE) {
                val image: ImageView? = dialog.autoStartImage
                if (image != null && !image.isSelected) {
                    // Unlike the protect row, the auto-start code is recorded unconditionally.
                    dialog.pendingAction = 9992
                    val km: KeepAliveManager = KeepAliveManager.getInstance()
                    km.guideState.postValue(null)
                    km.pendingState.postValue(null)
                    km.requestPermissionGuide(dialog.activity, km.autoStartPermission, 9992)
                    val holder: MultiRoleHolder = MultiRoleHolder.getInstance()
                    try {
                        val prefs: SharedPreferences = holder.getPrefs(dialog.activity)
                        val editor: SharedPreferences.Editor = prefs.edit()
                        editor.putBoolean("has_apply_auto_permission", true)
                        editor.commit()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    return true
                }
            }
            return false
        }

        /**
         * Compares the status line with the loading and need strings and returns a key for each;
         * any other text, including a missing status view, gives an empty string.
         */
        fun getTitleKey(dialog: PermissionGuideDialog): String {
            val tv = dialog.statusText
            val text = tv?.text
            val loadingText = dialog.context.getString(R.string.permission_dialog_status_loading)
            if (text == loadingText) {
                return AppHelper.decodeString("", "")
            }
            val partialText = dialog.context.getString(R.string.permission_dialog_status_need)
            if (dialog.statusText?.text == partialText) {
                return AppHelper.decodeString("", "")
            }
            return ""
        }

        val sWorker = AppFacade(3)
    }

    /**
     * View references filled in by setUpContent and null before it runs; only this class assigns
     * them, while companion helpers read them.
     */
    var protectContainer: ViewGroup? = null
        private set
    var protectImage: ImageView? = null
        private set
    var protectAnimation: LottieAnimationView? = null
        private set
    var autoStartContainer: ViewGroup? = null
        private set
    var autoStartImage: ImageView? = null
        private set
    var autoStartAnimation: LottieAnimationView? = null
        private set
    var statusText: TextView? = null
        private set
    var summaryText: TextView? = null
        private set

    /**
     * The first observer is attached to pendingState and the second to guideState in setUpContent;
     * both are removed in dismiss unless callbacks are suppressed.
     */
    val protectObserver = ProtectStepObserver(this, 0)
    val autoStartObserver = ProtectStepObserver(this, 1)

    override fun getLayoutId(): Int = R.layout.layout_permission_sheet

    override fun initViews() {
    }

    override fun setUpContent() {
        val rootContainer = findViewById<ViewGroup>(R.id.clRoot)
        val scrollView = findViewById<NestedScrollView>(R.id.scrollView)
        val linkTextView = findViewById<TextView>(R.id.tvLink)
        protectContainer = findViewById(R.id.clRenzheng)
        protectImage = findViewById(R.id.ivRenzheng)
        protectAnimation = findViewById(R.id.lavRenzheng)
        autoStartContainer = findViewById(R.id.clAutoStart)
        autoStartImage = findViewById(R.id.ivAutoStart)
        autoStartAnimation = findViewById(R.id.lavAutoStart)
        statusText = findViewById(R.id.tvStatus)
        summaryText = findViewById(R.id.permission_summary)
        val coordinator: CoordinatorLayout? = findViewById(R.id.permission_content)
        // Nested scrolling is turned off on the coordinator and on for the inner NestedScrollView,
        // so drags scroll the permission list.
        coordinator?.isNestedScrollingEnabled = false
        scrollView?.isNestedScrollingEnabled = true
        rootContainer?.setOnClickListener(NoopClickListener(2))
        val cancelButton = findViewById<View>(R.id.btnNpIcon)
        cancelButton?.let { SystemUiUtils.setOnClickAction(it, PermissionAction(this, 0)) }
        if (linkTextView != null) {
            // LinkMovementMethod is what delivers taps to spans in a TextView; without it the span
            // set below would not react.
            linkTextView.movementMethod = LinkMovementMethod.getInstance()
            val spannable = SpannableStringBuilder(context.getString(R.string.user_protocol_in_dialog))
            // Both spans cover the whole string, from 0 to its length, so the entire protocol text
            // is one tappable, black link.
            spannable.setSpan(DialogLinkSpan(this), 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(context.getColor(R.color.Black)), 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            linkTextView.text = spannable
        }
        val statusView = statusText
        if (statusView != null) {
            SystemUiUtils.setOnClickAction(statusView, PermissionAction(this, 1))
        }
        val pContainer = protectContainer
        if (pContainer != null) {
            SystemUiUtils.setOnClickAction(pContainer, PermissionAction(this, 2))
        }
        val aContainer = autoStartContainer
        if (aContainer != null) {
            SystemUiUtils.setOnClickAction(aContainer, PermissionAction(this, 3))
        }
        summaryText?.text = context.getString(R.string.permission_dialog_summary,
            context.getString(R.string.minimalism_title))
        KeepAliveManager.getInstance().pendingState.observeForever(protectObserver)
        KeepAliveManager.getInstance().guideState.observeForever(autoStartObserver)
        val supportProtect = KeepAliveManager.getInstance().hasProtectIntent()
        val supportAutoStart = KeepAliveManager.getInstance().hasAutoStartIntent()
        log(TAG, "initPermissionUi--> supportProtectApp = $supportProtect, supportAutoStart = $supportAutoStart")
        // Both rows supported: the protect row takes the top drawable with a taller dp_28 bottom
        // padding and the auto-start row takes the detail drawable with a dp_28 top padding, so
        // the two read as one stacked card. A single row gets the plain background with dp_20 on
        // every side.
        if (supportProtect) {
            if (supportAutoStart) {
                val pc = protectContainer
                if (pc != null) {
                    pc.background = CommonUtils.getDrawableById(pc.context, R.drawable.protect_permission)
                    pc.setPadding(pc.resources.getDimensionPixelOffset(R.dimen.dp_20),
                        pc.resources.getDimensionPixelOffset(R.dimen.dp_20),
                        pc.resources.getDimensionPixelOffset(R.dimen.dp_20),
                        pc.resources.getDimensionPixelOffset(R.dimen.dp_28))
                }
                val ac = autoStartContainer
                if (ac != null) {
                    ac.background = CommonUtils.getDrawableById(ac.context, R.drawable.protect_permission_detail)
                    ac.setPadding(ac.resources.getDimensionPixelOffset(R.dimen.dp_20),
                        ac.resources.getDimensionPixelOffset(R.dimen.dp_28),
                        ac.resources.getDimensionPixelOffset(R.dimen.dp_20),
                        ac.resources.getDimensionPixelOffset(R.dimen.dp_20))
                }
                autoStartContainer?.visibility = View.VISIBLE
            } else {
                val pc = protectContainer
                if (pc != null) {
                    pc.background = CommonUtils.getDrawableById(pc.context, R.drawable.permission_backgound)
                    pc.setPadding(pc.resources.getDimensionPixelOffset(R.dimen.dp_20),
                        pc.resources.getDimensionPixelOffset(R.dimen.dp_20),
                        pc.resources.getDimensionPixelOffset(R.dimen.dp_20),
                        pc.resources.getDimensionPixelOffset(R.dimen.dp_20))
                }
                autoStartContainer?.visibility = View.GONE
            }
            protectContainer?.visibility = View.VISIBLE
        } else {
            if (supportAutoStart) {
                val ac = autoStartContainer
                if (ac != null) {
                    ac.background = CommonUtils.getDrawableById(ac.context, R.drawable.permission_backgound)
                    ac.setPadding(ac.resources.getDimensionPixelOffset(R.dimen.dp_20),
                        ac.resources.getDimensionPixelOffset(R.dimen.dp_20),
                        ac.resources.getDimensionPixelOffset(R.dimen.dp_20),
                        ac.resources.getDimensionPixelOffset(R.dimen.dp_20))
                    // With only the auto-start row shown, it gets a dp_12 top margin; the cast
                    // assumes the parent gives margin layout params and throws otherwise.
                    val mlp = ac.layoutParams as ViewGroup.MarginLayoutParams
                    mlp.topMargin = ac.resources.getDimensionPixelOffset(R.dimen.dp_12)
                    ac.layoutParams = mlp
                }
                autoStartContainer?.visibility = View.VISIBLE
            } else {
                autoStartContainer?.visibility = View.GONE
            }
            protectContainer?.visibility = View.GONE
        }
        val pImg = protectImage
        if (pImg != null) {
            val protectMissing = KeepAliveManager.getInstance().isProtectIntentMissing()
            // When the protect intent is missing, the row counts as checked if battery
            // optimization is already ignored; otherwise it is checked only when there is no
            // protect intent.
            val checked = if (protectMissing) {
                KeepAliveManager.getInstance().isBatteryOptimizationIgnored(context)
            } else {
                !KeepAliveManager.getInstance().hasProtectIntent()
            }
            pImg.isSelected = checked
        }
        val aImg = autoStartImage
        if (aImg != null) {
            val autoStartConfigured = KeepAliveManager.getInstance().hasAutoStartIntent()
            // The auto-start row starts checked only when there is no auto-start intent.
            aImg.isSelected = !autoStartConfigured
        }
        updateStatusText()
        val statusContent = statusText?.text?.toString()
        val defaultTitle = context.getString(R.string.permission_title)
        if (statusContent == defaultTitle) {
            isTitleDefault = true
        }
        if (rootContainer != null) {
            // Usable height is the longer screen side minus the navigation and status bars, for
            // example 2400 - 120 - 80 = 2200 px, and measuring is bounded by the shorter display
            // side.
            val height = AndroidUtils.getLongerScreenSide(context) -
                AndroidUtils.getNavigationBarHeight(context) -
                AndroidUtils.getStatusBarHeight(context)
            val res = context.resources.displayMetrics
            var maxH = res.heightPixels
            if (maxH > res.widthPixels) maxH = res.widthPixels
            MiscUtils.measureAtMost(rootContainer, height, maxH)
            val divider = findViewById<View>(R.id.divider_top)
            divider?.visibility = View.VISIBLE
            // The scroll area aims for a 265:180 width-to-height ratio, for example 1060 px wide
            // gives 720 px, capped at dp_365.
            var scrollH = (rootContainer.measuredWidth) * 180 / 265
            val threshold = context.resources.getDimensionPixelOffset(R.dimen.dp_365)
            if (scrollH > threshold) scrollH = threshold
            // When the sheet would not fit, shrink the scroll area to the height left over
            if (rootContainer.measuredHeight + scrollH >= height) {
                val baseH = (rootContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                // Remaining height is the usable height minus the root's margins, the status line,
                // the link text and the scroll view's own margins, each measured with its margins.
                // For example 2200 - 0 - 24 - 90 - 120 - 16 = 1950 px becomes the scroll height.
                var remaining = height - baseH
                remaining -= ((rootContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                statusText?.let { st ->
                    MiscUtils.measureAtMost(st, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    remaining -= (st.measuredHeight + ((st.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((st.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))
                }
                linkTextView?.let { link ->
                    MiscUtils.measureAtMost(link, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    remaining -= (link.measuredHeight + ((link.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((link.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))
                }
                if (scrollView != null) {
                    val params = scrollView.layoutParams
                    if (params != null) {
                        val adjusted = remaining - ((scrollView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                        val tail = adjusted - ((scrollView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                        params.height = tail
                    }
                }
                if (scrollView != null) {
                    scrollView.post(TaskRunnable(scrollView, 5))
                }
            }
        }
        // The lifecycle observer is registered after the views are set up, so it can reach the
        // rows when the activity's state changes.
        activity.lifecycle.addObserver(ActivityLifecycleObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Its callers (the keep-alive holder, MainActivity) only show it: the sheet sets itself up
        setUpSheetContent()
        // Only an explicit false disables outside-touch cancel and applies the extra sheet setup;
        // null or true keep the base behaviour.
        if (cancelOnTouchOutside2 == false) {
            setCanceledOnTouchOutside(false)
            CommonUtils.setupBottomSheet(this)
        }
    }

    override fun show() {
        super.show()
        globalShown = true
        isShown = true
        // The gate flag is touched only by sheets created with resetGlobalFlag, and dismiss clears
        // it under the same condition.
        if (resetGlobalFlag) {
            LeadActivityGate.backupPermissionShown = true
        }
        if (!suppressCallbacks) {
            val source = reportSource
            if (source != null) {
                EventTracker.logProtectGuideShow(AppHelper.decodeString("", ""), source)
            }
        }
        // Suppression is reset after every show, so the next show reports its event unless the
        // caller suppresses it again.
        isSuppressed = false
        suppressCallbacks = false
    }

    override fun getSecondaryView(): View? {
        return findViewById(R.id.clRoot)
    }

    override fun getScreenHeight(): Int {
        // Returns the longer screen side even in landscape, matching the height used by
        // setUpContent.
        return AndroidUtils.getLongerScreenSide(context)
    }

    override fun dismiss() {
        super.dismiss()
        globalShown = false
        isShown = false
        if (resetGlobalFlag) {
            LeadActivityGate.backupPermissionShown = false
        }
        // The callback receives the suppression flag and is always notified, even when the cleanup
        // below is skipped.
        callback?.onDismissed(suppressCallbacks)
        if (!suppressCallbacks) {
            KeepAliveManager.getInstance().pendingState.removeObserver(protectObserver)
            KeepAliveManager.getInstance().guideState.removeObserver(autoStartObserver)
            var bothDialog = false
            var protectDialog = false
            var autoDialog = false

            // A row counts as granted only when its intent exists and its image is selected. The
            // event name joins a result key with the device brand, model and SDK level, and
            // nothing is logged when neither row qualifies.
            protectDialog = KeepAliveManager.getInstance().hasProtectIntent() && protectImage?.isSelected == true
            autoDialog = KeepAliveManager.getInstance().hasAutoStartIntent() && autoStartImage?.isSelected == true
            bothDialog = protectDialog && autoDialog

            var resultKey = ""
            if (bothDialog) {
                resultKey = AppHelper.decodeString("", "")
            } else if (protectDialog) {
                resultKey = AppHelper.decodeString("", "")
            } else if (autoDialog) {
                resultKey = AppHelper.decodeString("", "")
            }
            if (resultKey.length > 0) {
                EventTracker.logEvent(
                    "protect",
                    "protect_allow_done_" + resultKey + "_" + Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.SDK_INT,
                    false
                )
            }
        }
    }

    /**
     * Mirrors the first case of updateStatusText (every row hidden or selected) but also requires
     * the sheet to be showing and not to have opened already complete.
     */
    fun allGranted(): Boolean {
        if (isTitleDefault) return false
        if (!isShown) return false
        val protectSelected = protectImage?.isSelected == true
        val autoSelected = autoStartImage?.isSelected == true
        val protectHidden = protectContainer?.visibility == View.GONE || protectSelected
        val autoHidden = autoStartContainer?.visibility == View.GONE || autoSelected
        if (protectHidden && autoHidden) {
            return true
        }
        return false
    }

    fun refreshPermissionState() {
        // Only the protect row is re-checked here, and only when its intent is missing: battery
        // optimization being ignored animates it as granted, otherwise it reverts to the unchecked
        // image.
        if (KeepAliveManager.getInstance().isProtectIntentMissing()) {
            val ignored = KeepAliveManager.getInstance().isBatteryOptimizationIgnored(context)
            if (ignored) {
                val pImg = protectImage ?: return
                val pAnim = protectAnimation ?: return
                showGuideAnimation(pImg, pAnim)
            } else {
                protectImage?.isSelected = false
                protectImage?.visibility = View.VISIBLE
                protectAnimation?.visibility = View.GONE
            }
        }
        updateStatusText()
    }

    /**
     * Picks the status line from the rows: every row hidden or selected gives permission_title;
     * both rows visible with exactly one selected gives the loading text; anything else gives the
     * need text. For example, only the protect row visible and unselected falls to the need text.
     */
    fun updateStatusText() {
        val protectSelected = protectImage?.isSelected == true
        val autoSelected = autoStartImage?.isSelected == true
        val protectHidden = protectContainer?.visibility == View.GONE || protectSelected
        val autoHidden = autoStartContainer?.visibility == View.GONE || autoSelected
        val protectVisible = protectContainer?.visibility == View.VISIBLE
        val autoVisible = autoStartContainer?.visibility == View.VISIBLE
        val anyVisible = protectVisible && autoVisible
        when {
            protectHidden && autoHidden -> {
                statusText?.text = context.getString(R.string.permission_title)
            }
            anyVisible && (protectSelected || autoSelected) -> {
                statusText?.text = context.getString(R.string.permission_dialog_status_loading)
            }
            else -> {
                statusText?.text = context.getString(R.string.permission_dialog_status_need)
            }
        }
    }
}
