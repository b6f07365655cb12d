/*
 * Shows a bottom-sheet walkthrough for turning on an accessibility service, with steps and a page
 * carousel chosen by device vendor. setUpContent finds the views and wires the OK button and page
 * listener. It then writes step 1 through the vendor's setXStep method and fills the pager with
 * one inflated view per step: three pages for samsung and xiaomi, two for any other vendor. The
 * step field holds that page count and is exposed as mode2, and initViews hands a MessageHandler a
 * weak reference to this dialog.
 */
package accessibility.dialog

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.AccessibilityParam
import android.app.Activity
import app.dialog.CommonUtils
import dialogs.BaseBottomSheetDialog
import app.dialog.setOnClickAction
import app.guide.adapter.GuideReasonAdapter
import app.overlay.ActionDispatcher
import app.overlay.MessageHandler
import app.accessibility.util.AppHelper
import app.viewpager.attach.AdapterAttacher
import com.bumptech.glide.MiscUtils
import touch.assistivetouch.easytouch.common.views.dotsindicator.DotsIndicator
import java.lang.ref.WeakReference
import touch.assistivetouch.easytouch.R

class AccessibilityTutorialDialog(
    activity: Activity,
    val accessibilityParam: AccessibilityParam
) : BaseBottomSheetDialog(activity, 1, 0) {
    /**
     * Compared against "samsung" and "xiaomi" in setUpContent; any other value selects the generic
     * two-step flow.
     */
    val manufacturer = AppHelper.getVendorTag()

    /**
     * Holds the total step count, 3 or 2, once setUpContent has run, and 0 before then. The
     * setXStep methods take a parameter of the same name that shadows this field, so they never
     * change it.
     */
    var step = 0

    companion object {
        const val INITIAL = 0
    }

    var stepTitle: TextView? = null
    var stepContent: TextView? = null

    var viewPager: ViewPager2? = null
    // The carousel (MessageHandler kind 2) turns the pager over its last page index
    val pager: ViewPager2? get() = viewPager
    val mode2: Int get() = step
    var indicator: DotsIndicator? = null


    override fun getLayoutId(): Int = R.layout.layout_accessibility_tutorial_dialog

    override fun initViews() {
        // target is a WeakReference, so messages queued on the main looper do not keep this dialog
        // reachable.
        val messageHandler = MessageHandler(Looper.getMainLooper(), 2)
        messageHandler.target = WeakReference(this)
    }

    override fun setUpContent() {
            stepTitle = findViewById(R.id.tv_step_title)
            stepContent = findViewById(R.id.tv_step_content)
            viewPager = findViewById(R.id.pager_instructions)
            
            indicator = findViewById(R.id.indicator)

        val btnOk = findViewById<TextView>(R.id.btn_ok)

        btnOk?.setOnClickAction(ActionDispatcher(this, 5))
        btnOk?.setOnClickAction(ClickHandler(0, btnOk, this))

                // Variant 0 of PageChangeListener; PermissionLeadDialog registers the same
                // listener class with variant 1.
                viewPager?.registerOnPageChangeCallback(PageChangeListener(this, btnOk, 0))


        // Step 1 is written before the pager is filled, so the title and text are set even when
        // the pager is absent from the layout.
        when (manufacturer) {
                "samsung" -> {
                    step = 3
                    setSamsungStep(1)
                }
                "xiaomi" -> {
                    step = 3
                    setXiaomiStep(1)
                }
                else -> {
                    step = 2
                    setGenericStep(1)
                }

            }

            // Builds one view per page; the page counts (3, 3, 2) equal the step values set above.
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
            // The spread operator copies the array's views into a new ArrayList for the adapter.
            viewPager?.setAdapter(GuideReasonAdapter(context, arrayListOf<View>(*tutorialViews)))


            // Add indicator
            indicator?.let { indicator ->
                viewPager?.let { pager ->
                    val adapterAttacher = AdapterAttacher(0)
                    // Runs only when both the indicator and the pager were found, linking the dots
                    // to the pager.
                    adapterAttacher.attach(indicator, pager)
                }
            }
    }

    override fun getSecondaryView(): View? {
        return findViewById(R.id.screenEdge)
    }


        /**
         * Handles steps 1 and 2; any other number leaves the title and text unchanged.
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
         * Step 1 names the item from xiaomi_lead_item, step 2 the service label and step 3 a fixed
         * string; numbers outside 1..3 change nothing.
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

        /**
         * Same three steps as setXiaomiStep, with the step 1 text built from samsung_lead_item.
         */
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


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taps outside the sheet do not cancel it.
        setCanceledOnTouchOutside(false)
        CommonUtils.setupBottomSheet(this)
    }

    /**
     * Formats touch_find_x_and_tap with the service's accessibilityLabel and colours the marked
     * part bg_blue; this is the step 2 text in vendor flows and the step 1 text in the generic
     * flow.
     */
    fun getInstructionText(): CharSequence {
        return MiscUtils.applyColorSpanBetweenMarkers(String.format(context.getString(R.string.touch_find_x_and_tap), accessibilityParam.accessibilityLabel), context.getColor(R.color.bg_blue), null)

    }

}
