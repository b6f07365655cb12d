/*
 * Shows a full-height bottom sheet explaining a keep-alive setting, with a back control and an
 * allow button that both close it. When keepAlive is set, KeepAliveState.keepAliveActive is raised
 * in show and lowered in dismiss or when the host activity is destroyed, so the flag follows
 * whether the sheet is up. On dismiss the optional listener receives actionTaken, which the back
 * control always sets and the allow button sets unless its label equals the update string.
 * initViews fits the scroll area to the screen, and onCreate can stop the sheet from being
 * cancelled by outside touches.
 */
package touch.assistivetouch.easytouch.setting.keepalive

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import h0.ResourceHolder
import kk.AnalyticsTracker
import dialogs.BaseBottomSheetDialog
import me.DismissClickListener
import me.WindowStyler
import oh.KeepAliveState
import p3.StatusBarHeight
import a4.ViewClickBinder
import a9.RateConfig
import a9.ReceiverHelper
import a9.StringHelper
import touch.assistivetouch.easytouch.R

/**
 * collapsible false makes the sheet ignore outside touches, while null or true leaves the base
 * behavior. eventValue, when non-null, is sent to AnalyticsTracker each time the sheet is shown.
 */
class KeepAliveLeadAboutDialog(
    private val context: Context,
    private val keepAlive: Boolean,
    private val dismissListener: DismissListener?,
    private val collapsible: Boolean?,
    private val eventValue: String?
) : BaseBottomSheetDialog(context, R.style.NormalBottomDialog) {

    /**
     * Kept so the click handler can read the button label again at click time.
     */
    private var allowText: TextView? = null

    /**
     * 是否执行动作操作。
     * true 点击去始终开启，返回或系统设置回调无动作，false 点击设置
     */
    private var actionTaken = false

    /**
     * 关闭
     */
    override fun dismiss() {

        // The flag is cleared and the listener called after the base dismissal, so the listener
        // sees actionTaken as last set by a click. A dismissal not caused by either button reports
        // the default false.
        super.dismiss()

        if (keepAlive) {
            KeepAliveState.keepAliveActive = false
        }
        dismissListener?.onDismissed(actionTaken)
    }

    override fun layoutResId() = R.layout.dialog_keep_alive_lead_about

    override fun setupSheet() {}

    override fun peekHeight(): Int {
        // The peek height equals the full screen height reported by RateConfig.
        return RateConfig.getScreenHeight(context)
    }

    override fun initViews() {

        val rootLayout = findViewById<View>(R.id.view_root)
        val cl = findViewById<CoordinatorLayout>(R.id.coordinator)
        val contentNsv = findViewById<NestedScrollView>(R.id.content_nsv)

        cl?.isNestedScrollingEnabled = false
        contentNsv?.isNestedScrollingEnabled = false
        // Clicks on the root view are handled by a DismissClickListener created with 1.
        rootLayout?.setOnClickListener(DismissClickListener(1))
        findViewById<View>(R.id.iv_back)?.let {
            ViewClickBinder.bind(it) {
                actionTaken = true
                dismiss()
            }
        }
        allowText = findViewById(R.id.tv_allow)

        allowText?.let {
            ViewClickBinder.bind(it) {

                // The listener hears the click before dismiss runs, so onAllowClicked always comes
                // before onDismissed.
                dismissListener?.onAllowClicked()
                // When the label is the update string, actionTaken keeps its previous value, so
                // onDismissed gets false unless the back control was pressed earlier.
                if (allowText?.text?.toString() != context.getString(R.string.get_free_android_latest__get_update)) {
                    actionTaken = true
                }
                dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_info_content)?.let {

            val rawText = context.getString(R.string.set_task_lock__lock_tip)
            // ReceiverHelper highlights the tip text in the accent color and bold before it is set
            // on the view.
            val highlightedText = ReceiverHelper.highlight(
                rawText,
                context.getColor(R.color.pc_color_accent),
                Typeface.BOLD
            )
            it.text = highlightedText
        }

        // 较小屏幕时，需要调整 rootLayout 大小
        if (rootLayout != null) {

            val screenWidth = RateConfig.getScreenWidth(context)
            val screenHeight = RateConfig.getScreenHeight(context)
            val statusBarHeight = StatusBarHeight.getHeight(context)
            val navigationBarHeight = RateConfig.getNavigationBarHeight(context)
            // The usable height leaves out the status and navigation bars, e.g. 2400 - 80 - 120 =
            // 2200 pixels.
            val targetHeight = screenHeight - statusBarHeight - navigationBarHeight
            ReceiverHelper.setSize(rootLayout, targetHeight, screenWidth)

            // measuredHeight is read right after setSize, and the shrinking below runs only when
            // the root would fill or exceed the usable height.
            if (rootLayout.measuredHeight >= targetHeight) {

                // The remaining height starts from the usable height minus the root's vertical
                // margins. It then loses the measured height plus margins of the title and of the
                // allow button. A missing view or params without margins counts as zero.
                var waitToHandleHeight = targetHeight - ((rootLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                waitToHandleHeight -= rootLayout.let { (it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0 }
                val titleTv = findViewById<View>(R.id.tv_title)
                if (titleTv != null) {
                    ReceiverHelper.setSize(titleTv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    waitToHandleHeight -= (titleTv.measuredHeight + (titleTv.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.let { margin -> margin ?: 0 })
                    waitToHandleHeight -= titleTv.let { (it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0 }
                }
                val allowBtn = findViewById<View>(R.id.tv_allow)
                if (allowBtn != null) {
                    ReceiverHelper.setSize(allowBtn, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    waitToHandleHeight -= (allowBtn.measuredHeight + (allowBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.let { margin -> margin ?: 0 })
                    waitToHandleHeight -= allowBtn.let { (it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0 }
                }

                // Example: 2200 with no root margins, a 100 px title with 20 px margins on each
                // side, a 150 px button with 30 px margins, and 10 px scroll margins gives 2200 -
                // 140 - 210 - 20 = 1830 for the scroll view height.
                val contentNsvLayoutParams = contentNsv?.let {
                    waitToHandleHeight - (it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.let { i -> i ?: 0 } -
                            it.let { it.layoutParams as? ViewGroup.MarginLayoutParams }?.bottomMargin.let { i -> i ?: 0 }

                }

                if (contentNsvLayoutParams != null) {

                    // Only the height field of the scroll view's existing params is changed.
                    contentNsv?.layoutParams?.height = contentNsvLayoutParams
                }
            }
        }
        // Destroying the activity without a dismiss would leave keepAliveActive set. The observer
        // clears it and then unregisters itself so it does not run again.
        if (context is ComponentActivity && keepAlive) {
            context.lifecycle.addObserver(object : LifecycleEventObserver {

                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {

                            KeepAliveState.keepAliveActive = false
                            context.lifecycle.removeObserver(this)
                        }

                        else -> {}
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.let {
            // The navigation bar is colored white before WindowStyler styles the window and its
            // decor view.
            it.setNavigationBarColor(ResourceHolder.ColorLookup.getColor(it.context, R.color.pc_color_white))
            WindowStyler.applyStyle(it, it.decorView, true)
        }

        collapsible?.let {

            // Only an explicit false applies this. Outside touches no longer cancel the sheet,
            // while back still does.
            if (!it) {

                setCanceledOnTouchOutside(false)
                setCancelable(true)
                sheetBehavior().J = true
                sheetBehavior().s(object : BottomSheetBehavior.c_2() {

                    override fun b(bottomSheet: View) {

                    }

                    override fun c(bottomSheet: View, newState: Int) {

                        // 拖动时保持展开
                        if (BottomSheetBehavior.STATE_DRAGGING == newState) {
                            // A drag state is answered by passing STATE_EXPANDED back to the
                            // behavior.
                            sheetBehavior().D(BottomSheetBehavior.STATE_EXPANDED)
                        }
                    }
                })
            }
        }
    }

    override fun show() {
        super.show()
        if (keepAlive) {
            // The flag is raised after super.show, so it is set only once the base class has shown
            // the sheet.
            KeepAliveState.keepAliveActive = true
        }
        // No event is tracked when eventValue is null.
        eventValue?.let {
            AnalyticsTracker.track(StringHelper.decode("", ""), it)
        }
    }

    interface DismissListener {

        /**
         * 点击始终开启时回调
         */
        fun onAllowClicked()

        /**
         * Dialog dismiss 时回调
         *
         * @param actionTaken true 或设置回调无动作
         */
        fun onDismissed(actionTaken: Boolean)
    }

    companion object {
        const val ZERO = 0
    }
}
