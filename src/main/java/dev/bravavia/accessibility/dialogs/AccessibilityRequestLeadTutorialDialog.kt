/*
 * Shows a paged tutorial that walks the user through turning on an accessibility service, and on
 * the last page sends them to system accessibility settings. The page set, the step count and the
 * step texts depend on the brand: samsung and xiaomi get three pages and every other brand gets
 * two. The Allow button moves forward one page, and on the final page its label becomes OK, which
 * makes the next tap finish the flow. Back replaces this dialog with a new
 * AccessibilityRequestLeadDialog. The switchingToLead flag tells dismiss whether to report a plain
 * user dismissal to leadListener and AccessibilityListeners.
 */
package dev.bravavia.accessibility.dialogs

import a4.ViewClickBinder
import a9.DisplayUtils
import a9.ListFactory
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import ka.TutorialViews
import ke.TutorialPagerAdapter
import le.AccessibilityParam
import le.AccessibilityRecord
import me.NoOpClickListener
import me.WindowStyler
import ne.AccessibilityListeners
import oe.BaseDialog
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.common.views.dotsindicator.DotsIndicator
import wd.SpanUtils
import java.lang.ref.WeakReference

class AccessibilityRequestLeadTutorialDialog(
    private val context: Context,
    private val accessibilityParam: AccessibilityParam,
    private val leadListener: AccessibilityRequestLeadDialog.Listener?
) : BaseDialog(context) {

    private var pager: ViewPager2? = null
    private var stepTitleView: TextView? = null
    private var stepContentView: TextView? = null
    private var dotsIndicator: DotsIndicator? = null

    /**
     * Total number of pages for the current brand. It is set in bindViews and read by
     * onPageSelected to choose the OK label, by the Allow handler to cap forward moves, and by
     * StepHandler to wrap around.
     */
    private var pageCount = 0
    /**
     * Set just before a dismiss that hands off, either to the lead dialog or to system settings,
     * so that dismiss skips onDismissed and its own step report.
     */
    private var switchingToLead = false

    /**
     * Compared with "samsung" and "xiaomi" in bindViews and in the page callback; any other value
     * takes the generic two-page path.
     */
    private val brand = TutorialViews.getBrand()

    /**
     * dismiss calls removeCallbacksAndMessages on this, so initHandler must run before any
     * dismiss, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var handler: Handler

    override fun initHandler() {
        // The handler holds the dialog only through a WeakReference, so messages still queued on
        // the main looper do not keep a dismissed dialog alive.
        handler = StepHandler(this, Looper.getMainLooper())
    }

    override fun getLayoutId() = R.layout.acsl_dialog_accessibility_permission_lead_tutorial

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.let { w ->
            w.navigationBarColor = ContextCompat.getColor(w.context, R.color.pc_color_white)

            WindowStyler.style(w, w.decorView, true)
        }
    }

    override fun bindViews() {
        stepTitleView = findViewById(R.id.tv_step1)
        stepContentView = findViewById(R.id.tv_step1_content)

        pager = findViewById(R.id.vp_guide)
        dotsIndicator = findViewById(R.id.di_point)

        val root = findViewById<View>(R.id.view_root)
        val allowView = findViewById<TextView>(R.id.tv_allow)
        val backView = findViewById<View>(R.id.iv_back)

        // Back hands over to the lead dialog first. Because switchingToLead is then true, dismiss
        // does not report, and the step report below is the only one this path makes.
        backView?.let {
            ViewClickBinder.bind(it) {
                switchToLeadDialog()

                AccessibilityListeners.listeners.forEach {
                    val step = TutorialViews.getStepLabel()
                    // The step is reported 1-based: on the second page currentItem is 1, so
                    // listeners get 2. They get 0 if the pager view was not found.
                    it.onStepChanged(pager?.currentItem?.plus(1) ?: 0, step)
                }
            }
        }

        root?.setOnClickListener(NoOpClickListener())
        allowView?.let {
            ViewClickBinder.bind(it) {
                // The button label doubles as state. onPageSelected sets it to the OK string only
                // when the last page is selected, so this branch finishes the flow and the else
                // branch only moves forward.
                if (allowView.text == allowView.context.getString(R.string.acsl_common_ok)) {
                    switchingToLead = true

                    AccessibilityListeners.listeners.forEach {
                        it.onLeadAccepted()
                    }

                    // Step "3" marks that the flow reached system settings from this tutorial; it
                    // is kept in lastFlowRecord for later readers.
                    val record = AccessibilityRecord(
                        source = accessibilityParam.source,
                        step = "3"
                    )

                    AccessibilityListeners.lastFlowRecord = record

                    DisplayUtils.launchAccessibilitySettings(allowView.context, accessibilityParam, false)
                    leadListener?.onAllowed()

                    dismiss()
                } else {
                    pager?.let { viewPager ->
                        AccessibilityListeners.listeners.forEach {
                            val step = TutorialViews.getStepLabel()
                            it.onStepNext(step)
                        }
                        // Keeps the index below pageCount. On the last page the label should
                        // already be OK, so this guard only matters if the label and the page
                        // disagree.
                        if (viewPager.currentItem < pageCount - 1) {
                            viewPager.currentItem++
                        }
                    }
                }
            }
        }

        pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With pageCount 3, position 2 gives step 3, which equals pageCount, so the button
                // reads OK. Positions 0 and 1 read Continue.
                val step = position + 1
                if (brand == "samsung") showSamsungStep(step)
                else if (brand == "xiaomi") showXiaomiStep(step)
                else {
                    showGenericStep(step)
                }

                allowView?.text = if (step == pageCount) context.getString(R.string.acsl_common_ok)
                else context.getString(R.string.acsl_common_continue)
            }
        })

        // pageCount and the first step text are set here before any page can be selected, because
        // the page callback compares against pageCount.
        if (brand == "samsung") {
            pageCount = 3
            showSamsungStep(1)
        } else if (brand == "xiaomi") {
            pageCount = 3
            showXiaomiStep(1)
        } else {
            pageCount = 2
            showGenericStep(1)
        }

        // The number of views in each list must match the pageCount set above, or the OK label and
        // the forward cap point at the wrong page.
        if (brand == "samsung") {
            val pages = ListFactory.toArrayList(
                TutorialViews.createSamsungStep1(context),
                TutorialViews.createSamsungStep2(context, accessibilityParam),
                TutorialViews.createSamsungStep3(context, accessibilityParam)
            )
            pager?.adapter = TutorialPagerAdapter(context, pages)
        } else if (brand == "xiaomi") {
            val pages = ListFactory.toArrayList(
                LayoutInflater.from(context).inflate(R.layout.acsl_view_redmi_accessibility_lead_step1, null),
                TutorialViews.createXiaomiStep2(context, accessibilityParam),
                TutorialViews.createXiaomiStep3(context, accessibilityParam)
            )
            pager?.adapter = TutorialPagerAdapter(context, pages)
        }
        else {
            val pages = ListFactory.toArrayList(
                TutorialViews.createGenericStep1(context, accessibilityParam),
                TutorialViews.createGenericStep2(context, accessibilityParam)
            )
            pager?.adapter = TutorialPagerAdapter(context, pages)
        }

        // The indicator is attached only after the adapter is set, so it can read the final page
        // count.
        pager?.let { dotsIndicator?.attach(it) }

        AccessibilityListeners.listeners.forEach {
            it.onShown()
        }

        val activity = context
        // The observer resets flowWindowVisible if the activity dies while the dialog is up. It is
        // added only when show would also have set that flag.
        if (activity is ComponentActivity && accessibilityParam.enabled) {
            // Cleared when the host activity is destroyed
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        le.AccessibilityFlags.flowWindowVisible = false
                        (context as ComponentActivity).lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }

    private fun buildFindAndTapText(): CharSequence {
        val raw = context.getString(R.string.touch_find_x_and_tap)
        // The service label is put into the localized "find X and tap" template, and the result is
        // highlighted in the accent color.
        val formatted = String.format(raw, accessibilityParam.label)
        return SpanUtils.highlight(formatted, context.getColor(R.color.pc_color_accent), null)
    }

    /**
     * Any step other than 1 or 2 leaves the current texts unchanged.
     */
    private fun showGenericStep(step: Int) {
        when (step) {
            1 -> {
                stepTitleView?.text = "1"
                stepContentView?.text = buildFindAndTapText()
            }

            2 -> {
                stepTitleView?.text = "2"
                stepContentView?.text = context.getString(R.string.icloud_enable_4)
            }
        }
    }

    /**
     * Samsung and Xiaomi use the same three-step text pattern. Step 1 names a different app list
     * in each: installed apps for samsung, downloaded apps for xiaomi.
     */
    private fun showSamsungStep(step: Int) {
        val ctx = context
        when (step) {
            1 -> {
                stepTitleView?.text = "1"
                stepContentView?.text =
                    SpanUtils.highlight(
                        String.format(
                            ctx.getString(R.string.touch_find_x_and_tap),
                            ctx.getString(R.string.acsl_common_installed_app)
                        ),
                        ctx.getColor(R.color.pc_color_accent),
                        null
                    )
            }

            2 -> {
                stepTitleView?.text = "2"
                stepContentView?.text = buildFindAndTapText()
            }

            3 -> {
                stepTitleView?.text = "3"
                stepContentView?.text = ctx.getString(R.string.icloud_enable_4)
            }
        }
    }

    private fun showXiaomiStep(step: Int) {
        val ctx = context
        when (step) {
            1 -> {
                stepTitleView?.text = "1"
                stepContentView?.text =
                    SpanUtils.highlight(
                        String.format(
                            ctx.getString(R.string.touch_find_x_and_tap),
                            ctx.getString(R.string.acsl_common_downloaded_app)
                        ),
                        ctx.getColor(R.color.pc_color_accent),
                        null
                    )
            }

            2 -> {
                stepTitleView?.text = "2"
                stepContentView?.text = buildFindAndTapText()
            }

            3 -> {
                stepTitleView?.text = "3"
                stepContentView?.text = ctx.getString(R.string.icloud_enable_4)
            }
        }
    }

    override fun getDialogHeight(): Int {
        return DisplayUtils.dialogHeight(context)
    }

    /**
     * switchingToLead is set before dismiss, so this dialog sends no onDismissed. The same
     * leadListener goes to the new dialog, so the caller still gets the final outcome from that
     * dialog.
     */
    private fun switchToLeadDialog() {
        switchingToLead = true
        dismiss()

        // Create a NEW lead dialog instance
        val leadDialog = AccessibilityRequestLeadDialog(
            context,
            accessibilityParam,
            leadListener
        )

        leadDialog.prepare()
        leadDialog.show()
    }

    /**
     * The hand-off runs before super.onBackPressed, so the flag is already set when any dismiss
     * caused by the back press runs.
     */
    override fun onBackPressed() {
        switchToLeadDialog()
        super.onBackPressed()
    }

    private class StepHandler(dialog: AccessibilityRequestLeadTutorialDialog, looper: Looper) :
        Handler(looper) {
        private val dialogRef = WeakReference(dialog)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val dialog = dialogRef.get()

            when (msg.what) {
                1 -> {
                    dialog?.let { d ->
                        d.pager?.let { pager ->
                            val current = pager.currentItem + 1
                            // The index wraps modulo pageCount + 1. With pageCount 3, item 2 goes
                            // to 3 and item 3 goes to 0.
                            val total = d.pageCount + 1
                            pager.currentItem = current.mod(total)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the window flag only when show would have set it, then cancels any pending
     * StepHandler messages.
     */
    override fun dismiss() {
        if (accessibilityParam.enabled) {
            le.AccessibilityFlags.flowWindowVisible = false
        }
        super.dismiss()
        handler.removeCallbacksAndMessages(null)
        // Reached for dismissals not started by a hand-off, such as a cancel. The step report uses
        // the same 1-based page as the Back path.
        if (!switchingToLead) {
            leadListener?.onDismissed()

            AccessibilityListeners.listeners.forEach {
                val step = TutorialViews.getStepLabel()
                it.onStepChanged(pager?.currentItem?.plus(1) ?: 0, step)
            }
        }
    }

    /**
     * flowWindowVisible is raised only for enabled params, matching the lowering in dismiss and in
     * the destroy observer.
     */
    override fun show() {
        if (accessibilityParam.enabled) {
            le.AccessibilityFlags.flowWindowVisible = true
        }
        super.show()
    }
}
