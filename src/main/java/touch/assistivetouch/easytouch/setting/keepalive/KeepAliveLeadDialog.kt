/*
 * Guides the user through two permission settings, protected app and auto start, in a bottom-sheet
 * dialog with one row for each setting the PermissionManager reports as present and a single allow
 * button. Tapping a row or the button clears the manager's event and state LiveData, asks it to
 * open the setting with request code 9991 or 9992, records the request in preferences and
 * remembers the code in pendingRequestCode. When the host activity reaches ON_START again, that
 * code decides which switch animates to on, and updateAllowButtonText recomputes the button label
 * from switch state and row visibility. Show, dismiss and activity destroy keep the companion
 * flags and GuideState in step, detach the forever observers and send analytics.
 */
package touch.assistivetouch.easytouch.setting.keepalive

import analytics.Analytics
import android.ab.cf.ac.AppGuideActivity
import android.app.Activity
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
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.v1_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import dialogs.BaseBottomSheetDialog
import click.ViewClickBinder
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import display.StatusBarHeight
import drawable.RippleDrawables
import java.util.LinkedList
import log.Logger
import login.LoginChecker
import me.WindowStyler
import observer.EventObserverFactory
import observer.StateObserverFactory
import permission.PermissionManager
import permission.PermissionPrefs
import res.ResourceHolder
import span.AboutClickableSpan
import stack.ActivityStack
import state.GuideState
import touch.assistivetouch.easytouch.R
import util.ListFactory
import util.StringHelper
import util.getAppHeight
import util.getAppWidth
import util.getNavBarHeight
import util.measureSize

/**
 * trackable decides whether GuideState.isKeepAliveShowing follows this dialog, sourceTag set to
 * null turns off click and show analytics, and touchOutsideEnabled turns off outside-touch
 * cancelling only when it is explicitly false.
 */
class KeepAliveLeadDialog(
    private val activity: ComponentActivity,
    private val trackable: Boolean,
    private val dismissCallback: DismissCallback?,
    private val touchOutsideEnabled: Boolean?,
    private val sourceTag: String?,
) : BaseBottomSheetDialog(activity, R.style.NormalBottomDialog) {

    fun interface DismissCallback {
        /**
         * Receives the value dismissedInternally has at the moment dismiss runs, before show
         * resets it.
         */
        fun onDismissed(dismissedInternally: Boolean)
    }

    private var protectedAppRow: ViewGroup? = null
    private var protectedAppSwitch: ImageView? = null
    private var protectedAppAnimation: LottieAnimationView? = null
    private var autoStartRow: ViewGroup? = null
    private var autoStartSwitch: ImageView? = null
    private var autoStartAnimation: LottieAnimationView? = null
    private var allowButton: TextView? = null
    private var contentText: TextView? = null

    /**
     * Zero means no request is waiting; 9991 or 9992 is stored before a settings screen opens and
     * playPendingAnimation consumes it and resets it to zero. For protected app it is stored only
     * when canCheckProtectedApp is false, because otherwise refreshSwitchState reads the real
     * state instead.
     */
    private var pendingRequestCode: Int = 0
    /**
     * One-shot: the ON_START handler plays the pending animation and then clears this flag.
     */
    var animateOnStart: Boolean = false
    /**
     * One-shot like animateOnStart; it also closes AppGuideActivity pages when LoginChecker.check
     * fails.
     */
    var finishGuideOnStart: Boolean = false
    /**
     * When true, dismiss keeps the observers attached and skips the granted-permission report, and
     * the next show skips its show analytics; show always resets it to false.
     */
    var dismissedInternally: Boolean = false
    /**
     * Mirrors show and dismiss so isGuideRequired answers false while the dialog is hidden.
     */
    private var visible: Boolean = false
    /**
     * Set only in initView, when the button already carries the finish label, and then keeps
     * isGuideRequired false for the life of this instance.
     */
    private var userConfirmed: Boolean = false

    /**
     * Both observers are registered with observeForever, so nothing removes them automatically;
     * dismiss and the ON_DESTROY handler detach them.
     */
    private val stateObserver = StateObserverFactory(this, 1)
    private val eventObserver = EventObserverFactory(this, 1)

    override fun getLayoutId(): Int = R.layout.dialog_keep_alive_lead

    override fun initView() {
        val rootView = findViewById<ViewGroup>(R.id.view_root)
        val contentNsv = findViewById<NestedScrollView>(R.id.content_nsv)
        val aboutTv = findViewById<TextView>(R.id.tv_about)
        protectedAppRow = findViewById(R.id.cl_protected_app)
        protectedAppSwitch = findViewById(R.id.iv_switch_protected_app)
        protectedAppAnimation = findViewById(R.id.lav_switch_protected_app)
        autoStartRow = findViewById(R.id.cl_auto_start)
        autoStartSwitch = findViewById(R.id.iv_switch_auto_start)
        autoStartAnimation = findViewById(R.id.lav_switch_auto_start)
        allowButton = findViewById(R.id.tv_allow)
        contentText = findViewById(R.id.tv_content)

        val coordinator = findViewById<CoordinatorLayout>(R.id.coordinator)
        // Scrolling is left to the inner NestedScrollView so that it, not the coordinator, handles
        // scroll gestures on the content.
        coordinator?.isNestedScrollingEnabled = false
        contentNsv?.isNestedScrollingEnabled = true

        rootView?.setOnClickListener {
            // intercept click in dialog
        }
        findViewById<View>(R.id.iv_back)?.let {
            ViewClickBinder.bindClick(it) {
                dismiss()
            }
        }

        aboutTv?.let {
            // Without LinkMovementMethod the TextView would not route taps to the clickable span
            // set below.
            it.movementMethod = LinkMovementMethod.getInstance()
            val fullText = context.getString(R.string.phone_clean_1)
            val ss = SpannableStringBuilder(fullText)
            // Both spans cover the whole string, from 0 to its length, so the entire text is
            // tappable and accent-coloured.
            ss.setSpan(
                AboutClickableSpan(this),
                0,
                ss.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                ForegroundColorSpan(context.getColor(R.color.pc_color_accent)),
                0,
                ss.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            it.text = ss
        }

        allowButton?.let {
            ViewClickBinder.bindClick(it) {
                // grantPermissionIfNeeded returns false only when no visible row is still off; the
                // dialog then closes and a toast is shown instead of opening a settings screen.
                if (grantPermissionIfNeeded()) {
                    // allow clicked tracking
                    sourceTag?.let { source ->
                        Analytics.logClick(StringHelper.decrypt("", ""), source, getAllowResultTag())
                    }
                } else {
                    dismiss()
                    ListFactory.showToast(context, context.getString(R.string.opened_2))
                }
            }
        }
        protectedAppRow?.let {
            ViewClickBinder.bindClick(it) {
                // A row whose switch is already on ignores taps.
                if (protectedAppSwitch?.isSelected == false) {
                    if (!PermissionManager.getInstance().canCheckProtectedApp()) {
                        pendingRequestCode = 9991
                    }
                    val manager = PermissionManager.getInstance()
                    // Posting null clears values left over from an earlier request, so the forever
                    // observers do not react to a stale result.
                    manager.eventData.postValue(null)
                    manager.stateData.postValue(null)
                    // The request code 9991 is the one playPendingAnimation matches to animate the
                    // protected app switch.
                    manager.requestPermission(activity, manager.protectedAppRequest, 9991)
                    val prefs = PermissionPrefs.getInstance()
                    try {
                        val editor = prefs.getPreferences(activity).edit()
                        editor.putBoolean("has_apply_protect_permission", true)
                        // commit writes synchronously; any failure is printed and ignored, so only
                        // the flag is lost and the request already made still stands.
                        editor.commit()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    // allow clicked tracking
                    sourceTag?.let { source ->
                        Analytics.logClick(StringHelper.decrypt("", ""), source, getAllowResultTag())
                    }
                }
            }
        }
        autoStartRow?.let {
            ViewClickBinder.bindClick(it) {
                if (autoStartSwitch?.isSelected == false) {
                    // Auto start always stores its code, because refreshSwitchState re-reads only
                    // the protected app state; this pending code is the only way the auto start
                    // switch turns on after a request.
                    pendingRequestCode = 9992
                    val manager = PermissionManager.getInstance()
                    manager.eventData.postValue(null)
                    manager.stateData.postValue(null)
                    manager.requestPermission(activity, manager.autoStartRequest, 9992)
                    val prefs = PermissionPrefs.getInstance()
                    try {
                        val editor = prefs.getPreferences(activity).edit()
                        editor.putBoolean("has_apply_auto_permission", true)
                        editor.commit()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    // allow clicked tracking
                    sourceTag?.let { source ->
                        Analytics.logClick(StringHelper.decrypt("", ""), source, getAllowResultTag())
                    }
                }
            }
        }

        contentText?.text = context.getString(R.string.app_tracking_transparency_permission_desc2,
            context.getString(R.string.app_oem_allow_1))

        // Registered here rather than in show, so they stay attached across internal dismiss and
        // show cycles until a normal dismiss or destroy.
        PermissionManager.getInstance().stateData.observeForever(stateObserver)
        PermissionManager.getInstance().eventData.observeForever(eventObserver)

        // Row layout by case: both present gives top and bottom rounded backgrounds with 12
        // padding where the rows meet, one present gives a fully rounded row with 24 padding on
        // every side, and none present hides both rows.
        val hasProtectedApp = PermissionManager.getInstance().hasProtectedAppSetting()
        val hasAutoStart = PermissionManager.getInstance().hasAutoStartSetting()

        Logger.debug(
            EVENT_KEY,
            StringHelper.decrypt("", "") + hasProtectedApp + StringHelper.decrypt("", "") + hasAutoStart
        )

        if (hasProtectedApp) {
            if (hasAutoStart) {
                // proctected app 和 auto start 都显示
                protectedAppRow?.let { row ->
                    row.background = RippleDrawables.getDrawable(
                        row.context,
                        R.drawable.ripple_bg_dialog_item_r19_top
                    )
                    row.setPadding(
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                        row.resources.getDimensionPixelOffset(R.dimen.dp_12),
                    )
                }
                autoStartRow?.let { row ->
                    row.background = RippleDrawables.getDrawable(
                        row.context,
                        R.drawable.ripple_bg_dialog_item_r19_bottom
                    )
                    row.setPadding(
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                        row.resources.getDimensionPixelOffset(R.dimen.dp_12),
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                    )
                }
                autoStartRow?.visibility = View.VISIBLE
            } else {
                // proctected app 单独显示
                protectedAppRow?.let { row ->
                    row.background = RippleDrawables.getDrawable(
                        row.context,
                        R.drawable.ripple_bg_dialog_item_r19
                    )
                    row.setPadding(
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                    )
                }
                autoStartRow?.visibility = View.GONE
            }
            protectedAppRow?.visibility = View.VISIBLE
        } else {
            if (hasAutoStart) {
                // auto start 单独显示
                autoStartRow?.let { row ->
                    row.background = RippleDrawables.getDrawable(
                        row.context,
                        R.drawable.ripple_bg_dialog_item_r19
                    )
                    row.setPadding(
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                        row.resources.getDimensionPixelOffset(R.dimen.dp_24),
                    )
                    // The cast assumes the row's parent uses MarginLayoutParams; any other type
                    // would throw ClassCastException here.
                    val params = row.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = row.resources.getDimensionPixelOffset(R.dimen.dp_16)
                    row.layoutParams = params
                }
                autoStartRow?.visibility = View.VISIBLE
            } else {
                autoStartRow?.visibility = View.GONE
            }
            protectedAppRow?.visibility = View.GONE
        }

        // When the manager cannot check the setting, the switch counts as on exactly when no
        // setting exists, so a hidden row never blocks the finish label.
        protectedAppSwitch?.isSelected = if (PermissionManager.getInstance().canCheckProtectedApp()) {
            PermissionManager.getInstance().isProtectedAppEnabled(context)
        } else {
            !PermissionManager.getInstance().hasProtectedAppSetting()
        }
        // Selected only when no auto start setting exists, so a visible auto start row always
        // starts off.
        autoStartSwitch?.isSelected = !PermissionManager.getInstance().hasAutoStartSetting()
        updateAllowButtonText()
        // If every visible row is already on when the dialog is built, the finish label is in
        // place and the dialog counts as confirmed.
        if (allowButton?.text?.toString() == context.getString(R.string.app_tracking_transparency_finish)) {
            userConfirmed = true
        }
        if (rootView != null) {
            // maxHeight is the app height minus the status bar and the navigation bar, the space
            // the sheet may fill.
            val maxHeight = context.getAppHeight() - StatusBarHeight.get(context) - context.getNavBarHeight()
            rootView.measureSize(maxHeight, context.getAppWidth())
            findViewById<View>(R.id.iv_permission)?.visibility = View.VISIBLE

            // Width-based height for the image; for example a 1060 px wide root gives 1060 * 180 /
            // 265 = 720, which is then capped at dp_266. The result is used only to decide whether
            // the content must be squeezed.
            val preferredHeight = rootView.measuredWidth * 180 / 265
            val finalHeight = minOf(preferredHeight, context.resources.getDimensionPixelOffset(R.dimen.dp_266))
            // When root plus image would not fit, the remaining height is found by subtracting the
            // root's margins, then the allow button and the about text with their margins, and
            // whatever is left becomes the scroll view's fixed height, so the middle content
            // scrolls while the button stays on screen.
            if (rootView.measuredHeight + finalHeight >= maxHeight) {
                var remaining = maxHeight - ((rootView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                remaining -= ((rootView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                // allow button
                allowButton?.apply {
                    // Each view is measured with wrap_content so its measuredHeight is current
                    // before it is subtracted.
                    measureSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    remaining -= measuredHeight + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                }

                // tv about
                aboutTv?.apply {
                    measureSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    remaining -= measuredHeight + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                }

                // contentNsv maxHeight
                if (contentNsv != null && contentNsv.layoutParams != null) {
                    contentNsv.layoutParams.height = remaining - ((contentNsv.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - ((contentNsv.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                }
                if (contentNsv != null) {
                    contentNsv.post(v1_2(contentNsv, 6))
                }
            }
        }

        // The observer is tied to the host activity's lifecycle, not the dialog's, so it sees the
        // activity return from a settings screen.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (trackable) {
                        // Only a trackable dialog ever set this flag in show, so only a trackable
                        // one clears it here.
                        GuideState.isKeepAliveShowing = false
                    }
                    isShowing = false
                    wasDismissed = false
                    PermissionManager.getInstance().stateData.removeObserver(stateObserver)
                    PermissionManager.getInstance().eventData.removeObserver(eventObserver)
                    // Removing itself releases the activity lifecycle's reference to this dialog
                    // after destroy.
                    activity.lifecycle.removeObserver(this)
                } else if (event == Lifecycle.Event.ON_START) {
                    if (animateOnStart) {
                        playPendingAnimation()
                    }
                    if (finishGuideOnStart) {
                        finishGuideOnStart = false
                        // When animateOnStart is also true, the first call already consumed the
                        // code and reset it to zero, so this call does nothing.
                        playPendingAnimation()
                        if (!LoginChecker.check(context)) {
                            // close every guide page still on the activity stack
                            val guides = LinkedList<Activity>()
                            // Matches are gathered into a separate list before any finish, so the
                            // loop over the stack's list is not affected if finishing changes that
                            // list.
                            for (item in ActivityStack.getInstance().activities) {
                                // An exact class comparison: subclasses of AppGuideActivity are
                                // not closed.
                                if (item.javaClass == AppGuideActivity::class.java) {
                                    guides.add(item)
                                }
                            }
                            for (guide in guides) {
                                guide.finish()
                            }
                        }
                    }
                    animateOnStart = false
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.let {
            it.navigationBarColor = ResourceHolder.Colors.get(it.context, R.color.pc_color_white)
            WindowStyler.applyStyle(it, it.decorView, true)
        }

        // Only an explicit false applies this block; null and true keep the default outside-touch
        // behaviour. Back presses still cancel, since setCancelable stays true.
        if(this.touchOutsideEnabled == false) {
            setCanceledOnTouchOutside(false)
            setCancelable(true)
            f().J = true
            f().s(object : BottomSheetBehavior.c_2() {
                override fun b(view: View) {
                }

                override fun c(view: View, state: Int) {
                    // dragging snaps the sheet back to expanded
                    if (1 == state) {
                        this@KeepAliveLeadDialog.f().D(3)
                    }
                }

            })
        }
    }

    /**
     * The sheet may be as tall as the whole app area; initView does its own fitting against system
     * bars.
     */
    override fun getMaxHeight(): Int = context.getAppHeight()

    override fun setupDefaultViews() {
    }

    /**
     * Returns true only when the dialog is showing, was not already complete at creation, and
     * every row is either hidden or switched on.
     */
    fun isGuideRequired(): Boolean {
        if (userConfirmed) return false
        if (!visible) return false
        val protectedAppGranted = protectedAppSwitch?.isSelected == true
        val autoStartGranted = autoStartSwitch?.isSelected == true
        val protectedAppReachable = protectedAppRow?.visibility == View.GONE || protectedAppGranted
        val autoStartReachable = autoStartRow?.visibility == View.GONE || autoStartGranted
        return protectedAppReachable && autoStartReachable
    }

    /**
     * Re-reads only the protected app state; if it is enabled the switch animates on again even
     * when already selected. The elvis returns exit the whole method, so the button label is not
     * updated when either view is missing.
     */
    fun refreshSwitchState() {
        if (PermissionManager.getInstance().canCheckProtectedApp()) {
            if (PermissionManager.getInstance().isProtectedAppEnabled(context)) {
                switchOnWithAnimation(protectedAppSwitch ?: return, protectedAppAnimation ?: return)
            } else {
                protectedAppSwitch?.isSelected = false
                protectedAppSwitch?.visibility = View.VISIBLE
                protectedAppAnimation?.visibility = View.GONE
            }
        }
        updateAllowButtonText()
    }

    /**
     * isShowing and GuideState are set after super.show, so they only change once the base dialog
     * has shown.
     */
    override fun show() {
        super.show()
        isShowing = true
        visible = true
        if (trackable) {
            GuideState.isKeepAliveShowing = true
        }
        if (!dismissedInternally) {
            sourceTag?.let { Analytics.logShow(StringHelper.decrypt("", ""), it) }
        }
        wasDismissed = false
        // Clearing the flag makes the next dismiss a normal one unless a caller sets it again in
        // between.
        dismissedInternally = false
    }

    override fun dismiss() {
        super.dismiss()
        isShowing = false
        visible = false
        if (trackable) {
            GuideState.isKeepAliveShowing = false
        }
        // The callback runs before the observers are removed and the report is sent, and it
        // receives the internal flag.
        dismissCallback?.onDismissed(dismissedInternally)
        if (!dismissedInternally) {
            // remove observer
            PermissionManager.getInstance().stateData.removeObserver(stateObserver)
            PermissionManager.getInstance().eventData.removeObserver(eventObserver)
            // report which permissions were granted
            val hasProtectedApp = PermissionManager.getInstance().hasProtectedAppSetting() && protectedAppSwitch?.isSelected == true
            val hasAutoStart =
                PermissionManager.getInstance().hasAutoStartSetting() && autoStartSwitch?.isSelected == true
            // The combined case must come first; otherwise a user with both permissions would be
            // reported under a single one.
            val type = when {
                hasProtectedApp && hasAutoStart -> StringHelper.decrypt("", "")
                hasProtectedApp -> StringHelper.decrypt("", "")
                hasAutoStart -> StringHelper.decrypt("", "")
                else -> ""
            }
            // An empty type, nothing granted, sends no event.
            if (type.isNotEmpty()) {
                Analytics.logEvent(
                    "protect",
                    "protect_allow_done_" + type + "_" + Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.SDK_INT,
                    false
                )
            }
        }
    }

    /**
     * Picks the analytics tag from the button's current label: one tag for the partial label,
     * another for the initial hint label, and an empty string for the finish label.
     */
    private fun getAllowResultTag(): String {
        return if (allowButton?.text == context.getString(R.string.app_tracking_transparency_status_un_confirm)) {
            StringHelper.decrypt("", "")
        } else if (allowButton?.text == context.getString(R.string.app_tracking_transparency_pre_overlay_hint3)) {
            StringHelper.decrypt("", "")
        } else {
            ""
        }
    }

    /**
     * Example: both rows visible, protected app on, auto start off gives protectedDone true and
     * autoDone false, and since bothVisible holds the partial label is used. With only auto start
     * visible and off, the hint label is used. With both rows hidden, the finish label is used.
     */
    private fun updateAllowButtonText() {
        val hasProtectedApp = protectedAppSwitch?.isSelected == true
        val hasAutoStart = autoStartSwitch?.isSelected == true
        val protectedDone = protectedAppRow?.visibility == View.GONE || hasProtectedApp
        val autoDone = autoStartRow?.visibility == View.GONE || hasAutoStart
        val bothVisible = protectedAppRow?.visibility == View.VISIBLE && autoStartRow?.visibility == View.VISIBLE
        when {
            protectedDone && autoDone -> allowButton?.text = context.getString(R.string.app_tracking_transparency_finish)
            bothVisible && (hasProtectedApp || hasAutoStart) -> allowButton?.text = context.getString(R.string.app_tracking_transparency_status_un_confirm)
            else -> allowButton?.text = context.getString(R.string.app_tracking_transparency_pre_overlay_hint3)
        }
    }

    /**
     * The pending code decides which switch to animate on; a missing view skips that switch, but
     * the code is reset to zero either way so it never replays.
     */
    private fun playPendingAnimation() {
        when(pendingRequestCode) {
            9991 -> {
                protectedAppSwitch?.let { icon ->
                    protectedAppAnimation?.let { anim ->
                        switchOnWithAnimation(icon, anim)
                        updateAllowButtonText()
                    }
                }
            }
            9992 -> {
                autoStartSwitch?.let { icon ->
                    autoStartAnimation?.let { anim ->
                        switchOnWithAnimation(icon, anim)
                        updateAllowButtonText()
                    }
                }
            }
        }
        pendingRequestCode = 0
    }

    private fun grantPermissionIfNeeded(): Boolean {
        // Only one request is started per click, protected app first; the next click reaches auto
        // start once protected app is on.
        if (protectedAppRow?.visibility == View.VISIBLE && protectedAppSwitch?.isSelected == false) {
            if (!PermissionManager.getInstance().canCheckProtectedApp()) {
                pendingRequestCode = 9991
            }
            // 重置 observer, 忽略之前的 value
            val manager = PermissionManager.getInstance()
            manager.eventData.postValue(null)
            manager.stateData.postValue(null)
            manager.requestPermission(activity, manager.protectedAppRequest, 9991)
            // record that the permission was requested
            val prefs = PermissionPrefs.getInstance()
            try {
                val editor = prefs.getPreferences(activity).edit()
                editor.putBoolean("has_apply_protect_permission", true)
                editor.commit()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // True tells the caller a settings screen was requested, so the dialog stays open.
            return true
        }
        if (autoStartRow?.visibility == View.VISIBLE && autoStartSwitch?.isSelected == false) {
            pendingRequestCode = 9992
            // 忽略之前的值
            val manager = PermissionManager.getInstance()
            manager.eventData.postValue(null)
            manager.stateData.postValue(null)
            manager.requestPermission(activity, manager.autoStartRequest, 9992)
            // record that the permission was requested
            val prefs = PermissionPrefs.getInstance()
            try {
                val editor = prefs.getPreferences(activity).edit()
                editor.putBoolean("has_apply_auto_permission", true)
                editor.commit()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return true
        }
        // False means no visible row still needs a permission.
        return false
    }

    companion object {

        /**
         * Shared by all instances: true between show and either dismiss or activity destroy.
         */
        var isShowing = false

        /**
         * Reset to false by show and by activity destroy.
         */
        var wasDismissed: Boolean = false

        /**
         * Tag for the debug line in initView that logs which settings exist.
         */
        val EVENT_KEY = StringHelper.decrypt("", "")

        /**
         * Hides the static switch icon, marks it selected so later state checks treat it as on,
         * and shows the animation in its place. The mirrored asset is picked when the context
         * locale lays out right-to-left.
         */
        fun switchOnWithAnimation(
            icon: ImageView,
            anim: LottieAnimationView
        ) {
            icon.visibility = View.GONE
            icon.isSelected = true
            anim.setAnimation(
                if (TextUtils.getLayoutDirectionFromLocale(ListFactory.getLocale(anim.context)) == View.LAYOUT_DIRECTION_RTL) {
                    R.raw.anim_switch_rtl
                } else {
                    R.raw.anim_switch
                }
            )
            anim.visibility = View.VISIBLE
            anim.e()
        }

        /**
         * Defaults give a tracked dialog with outside touch enabled and no callback or source tag;
         * prepare() runs on the new instance before it is returned.
         */
        fun create(
            activity: ComponentActivity,
            dismissCallback: DismissCallback? = null,
            sourceTag: String? = null,
            trackable: Boolean = true,
            touchOutsideEnabled: Boolean? = true
        ): KeepAliveLeadDialog {
            return KeepAliveLeadDialog(
                activity = activity,
                trackable = trackable,
                dismissCallback = dismissCallback,
                touchOutsideEnabled = touchOutsideEnabled,
                sourceTag = sourceTag
            ).apply {
                prepare()
            }
        }
    }
}
