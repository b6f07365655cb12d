/*
 * Shows a bottom-sheet guide that asks the user to turn on an accessibility permission, in one of
 * three layouts chosen by the variant number. Every overridden hook (layout, content view, screen
 * height, content setup, show, dismiss) branches on variant 0, variant 1, or any other value. Each
 * setup fills text views with styled spans, wires the buttons, logs a show event to every
 * registered listener and, in the main task, attaches a lifecycle observer to the host activity;
 * variants 0 and 1 also shrink the content to fit the screen. show and dismiss keep a per-variant
 * visibility flag in AccessibilityFlags. Unless the dialog was marked replaced, dismiss then
 * finishes the host activity or notifies dismiss listeners.
 */
package accessibility.dialog

import com.bumptech.glide.MiscUtils
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.accessibility.AccessibilityFlags
import app.accessibility.AccessibilityParam
import app.analytics.EventTracker
import app.dispatch2.CallbackAdapter
import dialogs.BaseBottomSheetDialog
import app.util5.AndroidUtils.Companion.getStatusBarHeight
import androidx.core.content.res.ResourcesCompat
import app.accessibility.ListenerRegistry
import androidx.activity.ComponentActivity
import span.CustomTypefaceSpan
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity
import app.dialog.setOnClickAction

/**
 * Holds the inputs that every variant reads. context is also used as the lifecycle host when it is
 * a ComponentActivity. accessParam supplies the app name, the label and the inMainTask switch.
 * callback is untyped because variants 0 and 1 cast it to CallbackAdapter while the other variants
 * cast it to DismissListener.
 */
class PermissionGuideDialog(
    @JvmField val context: Context,
    @JvmField val accessParam: AccessibilityParam,
    @JvmField val callback: Any?,
    @JvmField val variant: Int,
) : BaseBottomSheetDialog(context, 1, 0) {

    companion object {
        const val VARIANT_TYPE_A = 0
        const val VARIANT_TYPE_B = 0
        /**
         * Both constants are 0, so create builds the dialog whose branches are the 0 cases.
         */
        const val INITIAL_VARIANT = VARIANT_TYPE_A

        /** The guide to grant the accessibility permission, ready to show. */
        @JvmStatic
        fun create(context: Context, param: AccessibilityParam, callback: Any?): PermissionGuideDialog =
            PermissionGuideDialog(context, param, callback, INITIAL_VARIANT).also { it.setUpSheetContent() }

        /**
         * The order matters here. replaced is set first, so the old dialog's dismiss skips
         * finishing the host and notifying listeners. The new dialog is shown before the old one
         * is dismissed. The callback is cast to CallbackAdapter, so it must be null or of that
         * type.
         */
        @JvmStatic
        fun reopenAsNext(dialog: PermissionGuideDialog) {
            dialog.replaced = true
            val d = PermissionGuideDialog(dialog.context, dialog.accessParam, dialog.callback as CallbackAdapter?, VARIANT_TYPE_A)
            d.setUpSheetContent()
            d.show()
            dialog.dismiss()
        }
    }

    /**
     * Set only by reopenAsNext. When it is true, dismiss still clears the shown flag and closes
     * the sheet, but it skips the host finish and the dismiss notifications.
     */
    @JvmField
    var replaced = false

    private fun resetState() {}

    private fun clearCallbacks() {}

    private fun releaseResources() {}

    /**
     * Variants 0 and 1 have their own layouts, and every other value falls through to the third
     * layout. setupVariant2 therefore looks up its views in that layout.
     */
    override fun getLayoutId(): Int {
        return when (variant) {
            0 -> R.layout.dialog_secondary_access_dialog
            1 -> R.layout.dialog_secondary_access_dialog1
            else -> R.layout.dialog_secondary_access_dialog2
        }
    }

    /**
     * Every branch returns the same dialog_content view, whatever the variant.
     */
    override fun getSecondaryView(): View? {
        return when (variant) {
            0 -> findViewById(R.id.dialog_content)
            1 -> findViewById(R.id.dialog_content)
            else -> findViewById(R.id.dialog_content)
        }
    }

    /**
     * Variants 0 and 1 report the longer screen side as the height whatever the orientation, which
     * matches the cap their setup methods measure against. Other values use the base height.
     */
    override fun getScreenHeight(): Int {
        return when (variant) {
            0 -> MiscUtils.getLongerScreenSide(context)
            1 -> MiscUtils.getLongerScreenSide(context)
            else -> super.getScreenHeight()
        }
    }

    override fun initViews() {}

    /**
     * The else branch mirrors getLayoutId, so any value other than 0 or 1 builds the content of
     * the third layout.
     */
    override fun setUpContent() {
        when (variant) {
            0 -> setupVariant0()
            1 -> setupVariant1()
            else -> setupVariant2()
        }
    }

    /**
     * The visibility flag is raised only for the main task, and it is raised before the base show
     * runs.
     */
    override fun show() {
        when (variant) {
            0 -> {
                if (accessParam.inMainTask) AccessibilityFlags.shownVariant0 = true
                super.show()
            }
            1 -> {
                if (accessParam.inMainTask) AccessibilityFlags.shownVariant1 = true
                super.show()
            }
            else -> {
                if (accessParam.inMainTask) AccessibilityFlags.shownVariant2 = true
                super.show()
            }
        }
    }

    /**
     * The flag is cleared before super.dismiss, mirroring show. Variants 0 and 1 finish the
     * callback's delegate, which must be a PermissionLeadActivity. Any other variant calls the
     * callback's onDismiss first and then onDismiss on every registry listener.
     */
    override fun dismiss() {
        when (variant) {
            0 -> {
                if (accessParam.inMainTask) AccessibilityFlags.shownVariant0 = false
                super.dismiss()
                if (!replaced) {
                    (callback as CallbackAdapter?)?.let { (it.delegate as PermissionLeadActivity).finish() }
                }
            }
            1 -> {
                if (accessParam.inMainTask) AccessibilityFlags.shownVariant1 = false
                super.dismiss()
                if (!replaced) {
                    (callback as CallbackAdapter?)?.let { (it.delegate as PermissionLeadActivity).finish() }
                }
            }
            else -> {
                if (accessParam.inMainTask) AccessibilityFlags.shownVariant2 = false
                super.dismiss()
                if (!replaced) {
                    (callback as DismissListener?)?.onDismiss()
                    for (listener in ListenerRegistry.listeners) {
                        listener.onDismiss()
                    }
                }
            }
        }
    }

    /**
     * Builds the layout for variant 0. The choice buttons pass 0 for the secondary button and 1
     * for the action button, and the rest of the work is text, a height cap, logging and the
     * observer.
     */
    private fun setupVariant0() {
        val secondaryView = findViewById<View>(R.id.dialog_content)
        val contentFrame = findViewById<View>(R.id.content_frame)
        val actionButton = findViewById<View>(R.id.action_button)

        // Disable nested scrolling on the coordinator
        findViewById<CoordinatorLayout>(R.id.coordinator)?.apply {
            isNestedScrollingEnabled = false
        }

        findViewById<TextView>(R.id.permission_description)?.let {
            val template = context.getString(R.string.accessibility_permission_full_des_gpt)
            val appName = accessParam.appName
            // The app name fills both placeholders of the template.
            it.text = String.format(template, appName, appName)
        }

        findViewById<TextView>(R.id.permission_criteria)?.let {
            // LinkMovementMethod lets clickable spans in this text react to taps; without it,
            // tapping a link span does nothing.
            it.movementMethod = LinkMovementMethod.getInstance()
            val privacyText = context.getString(R.string.gp_user_data_policy)
            val privacyLabel = context.getString(R.string.accessibility_permission_criteria_gpt)
            val fullText = String.format(privacyLabel, privacyText)
            val spannable = SpannableStringBuilder(fullText)
            val privacySpan = HelpLinkSpan(this)
            // The span starts wherever the policy text appears inside the formatted label, so the
            // label must contain it verbatim. For example, the label "Read X now" with policy text
            // "X" gives a span from 5 to 6.
            val start = fullText.indexOf(privacyText)
            spannable.setSpan(privacySpan, start, privacyText.length + start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            it.text = spannable
        }

        findViewById<View>(R.id.secondary_button)?.setOnClickAction(ChoiceAction(this, 0))

        // The empty listener makes the content view clickable, so taps on it are consumed instead
        // of reaching the views behind it.
        secondaryView?.setOnClickListener { }

        actionButton?.setOnClickAction(ChoiceAction(this, 1))

        secondaryView?.let {
            val availableHeight = MiscUtils.getLongerScreenSide(context)
            val statusBar = getStatusBarHeight(context)
            val resources = context.resources
            // The cap is the longer screen side minus the status bar and minus the system
            // navigation bar height, looked up by name in the android package. For example, 2400 −
            // 80 − 130 gives 2190.
            val maxHeight = availableHeight - statusBar - resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"))
            val width = MiscUtils.getShorterScreenSide(context)
            MiscUtils.measureAtMost(it, maxHeight, width)
            // Heights are adjusted only when the measured content reaches the cap. Shorter content
            // keeps its own layout height.
            if (it.measuredHeight >= maxHeight) {
                // The budget starts from the cap minus the content view's own top and bottom
                // margins.
                var remaining = maxHeight - ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

                findViewById<View>(R.id.header)?.let {
                    // Calculate margins
                    MiscUtils.measureAtMost(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val margin = it.measuredHeight + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    remaining -= margin
                }
                actionButton?.let {
                    // Calculate margins
                    MiscUtils.measureAtMost(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val margin = it.measuredHeight + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    remaining -= margin
                }
                // content_frame gets whatever height is left after the header and the action
                // button, less its own margins. For example, with a budget of 2190, zero margins,
                // a 200 header and a 150 button, the frame height becomes 1840.
                contentFrame?.layoutParams?.let {
                    val containerHeight = remaining - ((contentFrame?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - ((contentFrame?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    it.height = containerHeight
                }
            }
        }

        // Each registered listener gets the show event for this layout.
        ListenerRegistry.listeners.forEach {
            it.logAccessibility("access_2_show")
        }

        (context as? ComponentActivity)?.apply {
            // The lifecycle observer is attached only when the host is a ComponentActivity and the
            // dialog runs in the main task.
            if (accessParam.inMainTask) lifecycle.addObserver(DismissObserver(this@PermissionGuideDialog))
        }
    }

    /**
     * Builds the layout for variant 1. It shares variant 0's height cap, but also fits a title
     * link, styles three bold ranges in the steps text and passes 0 and 1 to its choice buttons.
     */
    private fun setupVariant1() {
        val secondaryView = findViewById<View>(R.id.dialog_content)
        val contentFrame = findViewById<View>(R.id.content_frame)
        val titleView = findViewById<TextView>(R.id.link_text)
        val actionButton = findViewById<View>(R.id.action_button)

        findViewById<TextView>(R.id.allow_steps)?.let {
            it.movementMethod = LinkMovementMethod.getInstance()
            val originalText = context.getString(R.string.accessibility_allow_steps_gpt)
            val accessText = context.getString(R.string.btn_allow)
            // The two placeholders are replaced literally rather than through String.format. A
            // bold guide link is appended, which becomes the last tagged range.
            val formatted = originalText
                .replace("%1\$s", accessText)
                .replace("%2\$s", accessParam.accessibilityLabel) + " <b>${context.getString(R.string.guide_link_text)} >></b>"

            val tutorialSpan = TutorialLinkSpan(this)
            val colorToApply = intArrayOf(context.getColor(R.color.storeSectionHeaderColor), context.getColor(R.color.indicatorRemoteTopItemControlSelectedILinkColor), context.getColor(R.color.btnCancelColorQ))
            val styleToApply = intArrayOf(Typeface.BOLD, Typeface.BOLD, Typeface.BOLD)
            val spanToApply = listOf(null, null, tutorialSpan)

            var textCopy = formatted.toString()
            val boldedStartIndices = ArrayList<Int>()
            val boldedEndIndices = ArrayList<Int>()
            // Each pass records the first <b> position and the matching end, then strips one pair
            // of tags. End is the </b> index minus 3 because removing the three-character <b>
            // shifts the text left. For example, "ab<b>cd</b>e" gives start 2 and end 4, and after
            // stripping, "abcde" spans "cd".
            while (textCopy.contains("<b>") && textCopy.contains("</b>")) {
                boldedStartIndices.add(textCopy.indexOf("<b>"))
                boldedEndIndices.add(textCopy.indexOf("</b>") - 3)
                textCopy = textCopy.replaceFirst("<b>", "").replaceFirst("</b>", "")
            }
            val spannableStr = SpannableString(textCopy).apply {
                // Styling is applied only when exactly three tagged ranges were found. Otherwise
                // the text is shown with its tags stripped but unstyled.
                if (boldedStartIndices.size == 3 && boldedStartIndices.size == 3 && boldedStartIndices.size == spanToApply.size) {
                    // Range i gets color i and bold style. Only the third range, the appended
                    // guide link, also gets the tutorial link span.
                    repeat(boldedStartIndices.size) { index ->
                        setSpan(ForegroundColorSpan(colorToApply[index]), boldedStartIndices[index], boldedEndIndices[index], Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(StyleSpan(styleToApply[index]), boldedStartIndices[index], boldedEndIndices[index], Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        if (spanToApply[index] != null) {
                            setSpan(spanToApply[index], boldedStartIndices[index], boldedEndIndices[index], Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    }
                }
            }
            it.text = spannableStr
        }

        findViewById<View>(R.id.secondary_button)?.setOnClickAction(ChoiceAction2(this, 0))

        // The title shows the app name as one link span, with a color span over the same full
        // length.
        titleView?.let {
            it.movementMethod = LinkMovementMethod.getInstance()
            val titleSpannable = SpannableStringBuilder(context.getString(R.string.app_name)).apply {
                val span = AboutLinkSpan(this@PermissionGuideDialog)
                setSpan(span, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            titleSpannable.setSpan(ForegroundColorSpan(context.getColor(R.color.btnCancelColorQ)), 0, titleSpannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            titleView.text = titleSpannable
        }

        secondaryView?.setOnClickListener { }

        actionButton?.setOnClickAction(ChoiceAction2(this, 1))

        // This uses the same cap as variant 0. The title view is subtracted as well, so
        // content_frame shrinks further by the title's measured height and margins.
        secondaryView?.let {
            val availableHeight = MiscUtils.getLongerScreenSide(context)
            val statusBar = getStatusBarHeight(context)
            val resources = context.resources
            val minHeight = availableHeight - statusBar - resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"))
            val width = MiscUtils.getShorterScreenSide(context)
            MiscUtils.measureAtMost(it, minHeight, width)
            if (it.measuredHeight >= minHeight) {
                var remaining = minHeight - ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

                findViewById<View>(R.id.header)?.let {
                    // Calculate margins
                    MiscUtils.measureAtMost(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val margin = it.measuredHeight + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    remaining -= margin
                }
                titleView?.let {
                    // Calculate margins
                    MiscUtils.measureAtMost(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val margin = it.measuredHeight + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    remaining -= margin
                }
                findViewById<View>(R.id.action_button)?.let {
                    // Calculate margins
                    MiscUtils.measureAtMost(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val margin = it.measuredHeight + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    remaining -= margin
                }
                contentFrame?.layoutParams?.let {
                    val updated = remaining - ((contentFrame?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - ((contentFrame?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    it.height = updated
                }
            }
        }

        // Each listener receives this variant's own show event.
        ListenerRegistry.listeners.forEach {
            it.logAccessibility("access_1_show")
        }

        (context as? ComponentActivity)?.apply {
            // The observer is attached only for a ComponentActivity host running in the main task.
            if (accessParam.inMainTask) lifecycle.addObserver(StateObserver(this@PermissionGuideDialog))
        }
    }

    /**
     * Builds the third layout. It styles two description texts with the bold font and the
     * highlight color, turns the feedback text into a link, and wires the icon and the action
     * button to the feedback callback.
     */
    private fun setupVariant2() {
        val actionButton = findViewById<View>(R.id.action_button)

        findViewById<TextView>(R.id.solution_desc1)?.let {
            val statement = context.getString(R.string.accessibility_solution_desc1_gpt)
            // The label is wrapped in tags so it becomes one of the tagged ranges that the loop
            // below collects.
            val formattedText = String.format(statement, "<b>${accessParam.accessibilityLabel}</b>")

            val colorToApply = intArrayOf(context.getColor(R.color.eplasic_highlight_top_color), context.getColor(R.color.eplasic_highlight_top_color))
            val allowFont = ResourcesCompat.getFont(context, R.font.nunito_bold)
            val firstStyleSpan = allowFont?.let { CustomTypefaceSpan(it) }
            val secondStyleSpan = allowFont?.let { CustomTypefaceSpan(it) }
            val styleToApply: List<CustomTypefaceSpan?> = listOf(firstStyleSpan, secondStyleSpan)
            var spanToApply: List<CharacterStyle?> = listOf(null, null)

            var textCopy = formattedText.toString()
            val boldedStartIndices = ArrayList<Int>()
            val boldedEndIndices = ArrayList<Int>()
            while (textCopy.contains("<b>") && textCopy.contains("</b>")) {
                boldedStartIndices.add(textCopy.indexOf("<b>"))
                boldedEndIndices.add(textCopy.indexOf("</b>") - 3)
                textCopy = textCopy.replaceFirst("<b>", "").replaceFirst("</b>", "")
            }
            val spannableStr = SpannableString(textCopy).apply {
                // Styling applies only when exactly two tagged ranges exist, matching the sizes of
                // the style and span lists. Otherwise the text shows with its tags stripped but
                // unstyled.
                if (boldedStartIndices.size == 2 && boldedStartIndices.size == styleToApply.size && boldedStartIndices.size == spanToApply.size) {
                    repeat(boldedStartIndices.size) { index ->
                        setSpan(ForegroundColorSpan(colorToApply[index]), boldedStartIndices[index], boldedEndIndices[index], Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        // The font can be null when it fails to load. In that case the typeface
                        // spans are skipped and only the color is applied.
                        if (styleToApply[index] != null) {
                            setSpan(styleToApply[index], boldedStartIndices[index], boldedEndIndices[index], Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                        if (spanToApply[index] != null) {
                            setSpan(spanToApply[index], boldedStartIndices[index], boldedEndIndices[index], Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    }
                }
            }
            it.text = spannableStr
        }

        findViewById<TextView>(R.id.solution_desc2)?.let {
            val noticeWithLink = context.getString(R.string.accessibility_solution_desc2_gpt)
            val allowFont = ResourcesCompat.getFont(context, R.font.nunito_bold)
            val firstStyleSpan = allowFont?.let { CustomTypefaceSpan(it) }
            val colorToApply = context.getColor(R.color.eplasic_highlight_top_color)
            val formattedText = noticeWithLink.toString()
            // Only one tagged pair is read here, using the same minus-3 shift: "x<b>y</b>" gives
            // start 1 and end 2.
            val start = formattedText.indexOf("<b>")
            val end = formattedText.indexOf("</b>") - 3
            val originalText = formattedText.replaceFirst("<b>", "").replaceFirst("</b>", "")
            val spannableStr = SpannableString(originalText).apply {
                setSpan(ForegroundColorSpan(colorToApply), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(firstStyleSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            it.text = spannableStr
        }

        findViewById<TextView>(R.id.feedback_text)?.let {
            it.movementMethod = LinkMovementMethod.getInstance()
            val spannable = SpannableString(context.getString(R.string.feedback))
            // The feedback span covers the whole string, and the movement method set above makes
            // it tappable.
            spannable.setSpan(BugFeedbackSpan(this), 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            it.text = spannable
        }

        // The icon passes 0 and the action button passes 1 to the same feedback callback type.
        findViewById<ImageView>(R.id.icon)?.setOnClickAction(BugFeedbackCallback(this, 0))

        actionButton?.setOnClickAction(BugFeedbackCallback(this, 1))

        ListenerRegistry.listeners.forEach {
            // The event name includes the device brand, model and SDK level. For example, brand X,
            // model Y and SDK 33 give "bug_show_X_Y_33".
            val build = Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.SDK_INT
            it.logAccessibility("bug_show_$build")
        }

        (context as? ComponentActivity)?.apply {
            // As in the other variants, the observer is attached only for a ComponentActivity host
            // in the main task.
            if (accessParam.inMainTask) lifecycle.addObserver(FeedbackLifecycleObserver(this@PermissionGuideDialog))
        }
    }

}
