/*
 * Shows the vendor-specific accessibility tutorial as a bottom sheet, with a back button, a show
 * event and exit handling. When accessibilityParam.inMainTask is set, show() raises
 * AccessibilityFlags.isTutorialShowing, and either dismiss() or the host's destruction, through
 * TutorialLifecycleObserver, lowers it. Leaving through showNextDialog, which back also uses, sets
 * navigated and opens a PermissionGuideDialog. Any other dismissal finishes the
 * PermissionLeadActivity behind activityRef and reports the reached page to each listener.
 */
package accessibility.dialog

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.AccessibilityFlags
import app.accessibility.AccessibilityParam
import app.analytics.EventTracker
import app.dialog.setOnClickAction
import app.dispatch2.CallbackAdapter
import dialogs.BaseBottomSheetDialog
import app.guide.adapter.GuideReasonAdapter
import app.overlay.ActionDispatcher
import app.overlay.MessageHandler
import app.accessibility.ListenerRegistry
import app.settings.dialog.NoopClickListener
import app.accessibility.util.AppHelper
import androidx.activity.ComponentActivity
import app.viewpager.attach.AdapterAttacher
import com.bumptech.glide.MiscUtils
import touch.assistivetouch.easytouch.common.views.dotsindicator.DotsIndicator
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity
import java.lang.ref.WeakReference
import touch.assistivetouch.easytouch.R

class PermissionLeadDialog(
    internal val context: Context,
    val accessibilityParam: AccessibilityParam,
    val activityRef: CallbackAdapter?
) : BaseBottomSheetDialog(
    context, 1, 0
) {
    val manufacturer = AppHelper.getVendorTag()

    /**
     * Total step count, 3 for samsung and xiaomi or 2 otherwise, set in setUpContent; the setXStep
     * parameters shadow it.
     */
    var step = 0
    /**
     * Set only by showNextDialog, before its dismiss() call, so dismiss() skips finishing the
     * activity and notifying listeners when moving on.
     */
    var navigated: Boolean = false
    /**
     * Assigned in initViews; dismiss() reads it, so initViews must have run first or the access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var handler: MessageHandler

    companion object {
        /**
         * Page number reported to listeners when the pager was never found.
         */
        const val INITIAL = 0
    }

    var stepTitle: TextView? = null
    var stepContent: TextView? = null

    var viewPager: ViewPager2? = null
    // The carousel (MessageHandler kind 3) turns this pager
    val pager: ViewPager2? get() = viewPager
    val mViewPager: ViewPager2? get() = viewPager
    var indicator: DotsIndicator? = null

    override fun getLayoutId(): Int = R.layout.layout_permission_lead_dialog

    override fun initViews() {
        // Kept in a field so dismiss() can clear its queue; the WeakReference keeps queued
        // messages from holding the dialog.
        handler = MessageHandler(Looper.getMainLooper(), 3)
        handler.target = WeakReference(this)
    }

    override fun getScreenHeight(): Int = MiscUtils.getLongerScreenSide(context)

    override fun setUpContent() {
            stepTitle = findViewById(R.id.tv_step_title)
            stepContent = findViewById(R.id.tv_step_content)
            viewPager = findViewById(R.id.pager_instructions)
            
            indicator = findViewById(R.id.indicator)

            val edgeView = findViewById<View>(R.id.screenEdge)
            val overlayTitle = findViewById<TextView>(R.id.btn_ok)
            val btnBack = findViewById<View>(R.id.btn_back)

                btnBack?.setOnClickAction(ActionDispatcher(this, 6))
                // setOnClickListener also makes the edge view clickable, so taps on it stop at
                // that view.
                edgeView?.setOnClickListener(NoopClickListener(5))

                // Variant 1 of ClickHandler and PageChangeListener; AccessibilityTutorialDialog
                // uses variant 0 of the same classes.
                overlayTitle?.setOnClickAction(ClickHandler(1, overlayTitle, this))
            viewPager?.registerOnPageChangeCallback(PageChangeListener(this, overlayTitle, 1))


            when {
                manufacturer == "samsung" -> {
                    step = 3
                    setSamsungStep(1)
                }
                manufacturer == "xiaomi" -> {
                    step = 3
                    setXiaomiStep(1)
                }
                else -> {
                    step = 2
                    setGenericStep(1)
                }

            }

            // One page per step: three for samsung and xiaomi, two otherwise.
            val tutorialViews = when {
                manufacturer == "samsung" -> arrayOf(
                        AppHelper.inflateSamsungAppsTip(context),
                        AppHelper.inflateAccessibilityBubble(context, accessibilityParam),
                        AppHelper.inflateAppShortcutTip(context, accessibilityParam))
                manufacturer == "xiaomi" -> {
                    val xiaomiScene = LayoutInflater.from(context).inflate(R.layout.tutorial_xiaomi_item, null)
                    arrayOf(
                            xiaomiScene,
                            AppHelper.inflateAccessibilityHint(context, accessibilityParam),
                            AppHelper.inflateAccessibilityAnimationHint(context, accessibilityParam)
                    )
                }
                else -> arrayOf(
                        AppHelper.inflateAccessibilityTip(context, accessibilityParam),
                        AppHelper.inflateAccessibilityGuide(context, accessibilityParam)
                )
            }
            viewPager?.setAdapter(GuideReasonAdapter(context, arrayListOf<View>(*tutorialViews)))


            // Add indicator
            indicator?.let { indicator ->
                viewPager?.let { pager ->
                    val adapterAttacher = AdapterAttacher(0)
                    adapterAttacher.attach(indicator, pager)
                }
            }

            // One access_tuto_show event per registered listener; nothing is logged when there are
            // no listeners.
            for (l in ListenerRegistry.listeners) {
                EventTracker.logAccessibility("access_tuto_show")

            }

            // Registered only under the same inMainTask condition that makes show() set the flag,
            // and only for a ComponentActivity context, which the observer casts to.
            if (context is ComponentActivity && accessibilityParam.inMainTask) {
                (context as ComponentActivity).lifecycle.addObserver(
                    TutorialLifecycleObserver(this)
                )
            }
    }


    override fun onBackPressed() {
        // Moves on to PermissionGuideDialog first. If super then dismisses again, navigated is
        // already true, so the activity is not finished.
        showNextDialog()
        super.onBackPressed()
    }

    override fun getSecondaryView(): View? {
        return findViewById(R.id.screenEdge)
    }


    /**
     * Steps 1 and 2 only; other numbers leave the texts as they are.
     */
    fun setGenericStep(step: Int) {
            when (step) {
                1 -> {
                    stepTitle?.setText("1")
                    stepContent?.setText(getInstructionText())
                }
                2 -> {
                    stepTitle?.setText("2")
                    stepContent?.setText(context.getString(R.string.icloud_enable_4))
                }
            }
    }

    /**
     * Step 1 uses the xiaomi_lead_item string, step 2 the service label and step 3 a fixed string.
     */
    fun setXiaomiStep(step: Int) {
            when (step) {
                1 -> {
                    stepTitle?.setText("1")
                    stepContent?.setText(MiscUtils.applyColorSpanBetweenMarkers(String.format(context.getString(R.string.touch_find_x_and_tap), context.getString(R.string.xiaomi_lead_item)), context.getColor(R.color.bg_blue), null))
                }
                2 -> {
                    stepTitle?.setText("2")
                    stepContent?.setText(getInstructionText())
                }

                3 -> {
                    stepTitle?.setText("3")
                    stepContent?.setText(context.getString(R.string.icloud_enable_4))
                }

            }
            
    }


    fun setSamsungStep(step: Int) {
            when (step) {
                1 -> {
                    stepTitle?.setText("1")
                    stepContent?.setText(MiscUtils.applyColorSpanBetweenMarkers(String.format(context.getString(R.string.touch_find_x_and_tap), context.getString(R.string.samsung_lead_item)), context.getColor(R.color.bg_blue), null))
                }
                2 -> {
                    stepTitle?.setText("2")
                    stepContent?.setText(getInstructionText())
                }
                3 -> {
                    stepTitle?.setText("3")
                    stepContent?.setText(context.getString(R.string.icloud_enable_4))
                }
            }
    }


    fun getInstructionText(): CharSequence {
        // Inserts accessibilityLabel into touch_find_x_and_tap and colours the marked part
        // bg_blue.
        return MiscUtils.applyColorSpanBetweenMarkers(String.format(context.getString(R.string.touch_find_x_and_tap), accessibilityParam.accessibilityLabel), context.getColor(R.color.bg_blue), null)
    }

    override fun dismiss() {
        // Mirrors show(): the flag is touched only when inMainTask is set.
        if (accessibilityParam.inMainTask) AccessibilityFlags.isTutorialShowing = false
        super.dismiss()
        // A null token drops every pending message and callback, so the carousel stops after the
        // sheet closes.
        handler.removeCallbacksAndMessages(null)
        if (!navigated) {
            // The delegate must be a PermissionLeadActivity or this cast throws; with a null
            // activityRef nothing is finished.
            activityRef?.let { (it.delegate as PermissionLeadActivity).finish() }
            for (l in ListenerRegistry.listeners) {
                // Reports a 1-based page: on the second page currentItem is 1, so 2 is sent. With
                // no pager, INITIAL (0) is sent.
                l.onDismissed(viewPager?.let { it.currentItem + 1 } ?: INITIAL, AppHelper.getBrandCode())

            }
        }
    }

    override fun show() {
        if (accessibilityParam.inMainTask) AccessibilityFlags.isTutorialShowing = true
        super.show()
    }

    fun showNextDialog() {
        // Must precede dismiss() so that it neither finishes the activity nor sends onDismissed.
        navigated = true
        dismiss()
        // The next sheet gets the same param and activityRef with mode 1, and its content is set
        // up before show().
        PermissionGuideDialog(context, accessibilityParam, activityRef, 1).apply {
            setUpSheetContent()
            show()
        }
    }


}
