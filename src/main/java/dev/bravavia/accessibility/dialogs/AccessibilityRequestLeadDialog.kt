/*
 * Shows a dialog asking the user to enable an accessibility service, with a how-to text whose
 * tagged segments are coloured, bolded and, for the last one, made clickable. The allow button
 * records a pending request, opens the accessibility settings and dismisses the dialog. The deny
 * button opens AccessibilityRequestLeadAboutDialog in its place. When markShowing is set, show,
 * dismiss and the host activity's destruction toggle the shared AccessibilityFlags.isDialogShowing
 * flag. The global AccessibilityListeners are told when the dialog is shown, allowed or denied,
 * and actionTaken decides whether the local listener also hears onDismissed.
 */
package dev.bravavia.accessibility.dialogs

import a4.ViewClickBinder
import a9.DisplayUtils
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import le.AccessibilityFlags
import le.AccessibilityParam
import le.AccessibilityRecord
import me.DismissClickListener
import me.LinkSpan
import me.SettingsLinkSpan
import me.WindowStyler
import ne.AccessibilityListeners
import oe.BaseDialog
import p3.StatusBarHeight
import touch.assistivetouch.easytouch.R
import wd.SpanUtils

class AccessibilityRequestLeadDialog(
    private val context: Context,
    private val accessibilityParam: AccessibilityParam,
    private val listener: Listener?,
) : BaseDialog(context) {

    /**
     * Set to true by the allow and deny paths before they dismiss, so that dismiss reports
     * onDismissed only when the dialog closes without either action.
     */
    private var actionTaken: Boolean = false

    override fun onBindViews() {}

    override fun getWindowWidth(): Int = DisplayUtils.getScreenHeight(context)

    override fun getLayoutResId(): Int = R.layout.acsl_dialog_accessibility_permission_request_lead

    override fun dismiss() {
        // The flag is cleared before super.dismiss, on every dismissal path.
        if (accessibilityParam.markShowing) AccessibilityFlags.isDialogShowing = false
        super.dismiss()
        if (!actionTaken) listener?.onDismissed()
    }

    override fun setupViews() {
        val viewRoot = findViewById<View>(R.id.view_root)
        val contentNsv = findViewById<View>(R.id.content_nsv)
        val tvAbout = findViewById<TextView>(R.id.tv_about)
        val tvAllow = findViewById<View>(R.id.tv_allow)
        val tvHowContent = findViewById<TextView?>(R.id.tv_how_content)
        val context = this.context

        // How-to guide text
        tvHowContent?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            // Takes the string resource given by its raw id and fills its two positional
            // placeholders by plain text replacement. It then appends a bold trailing segment that
            // becomes the settings link.
            val raw = context.getString(2131820967)
                .replace("%1\$s", context.getString(R.string.btn_allow))
                .replace("%2\$s", accessibilityParam.serviceName)
                .plus(" <b>${context.getString(R.string.acsl_request_lead_how_to_last)} >></b>")
            // These three arrays are indexed by bold segment: only the third segment gets a click
            // span.
            val spanClicks = arrayOf(null, null, SettingsLinkSpan(this@AccessibilityRequestLeadDialog))
            val colors = arrayOf(
                context.getColor(R.color.pc_color_tip),
                context.getColor(R.color.pc_text_color_sub),
                context.getColor(R.color.pc_color_accent)
            )
            val boldStyles = arrayOf(1, 1, 1)
            // Strip the <b> tags one pair at a time, remembering each bold range
            var text = raw
            val startIndexArray = ArrayList<Int>()
            val endIndexArray = ArrayList<Int>()
            while (text.contains("<b>") && text.contains("</b>")) {
                startIndexArray.add(text.indexOf("<b>"))
                // The "<b>" before this tag is removed in the same pass, so the end index is
                // shifted left by its 3 characters. For example, in "ab<b>cd</b>e" the start is 2
                // and "</b>" sits at 7, giving an end of 4, which covers "cd" in "abcdE"-style
                // stripped text "abcde".
                endIndexArray.add(text.indexOf("</b>") - 3)
                text = text.replaceFirst("<b>", "").replaceFirst("</b>", "")
            }
            val parsed = SpannableString(text)
            // Spans are applied only when exactly three tag pairs were found. With any other count
            // the text is shown stripped of tags but without styling.
            if (colors.size == startIndexArray.size && boldStyles.size == startIndexArray.size &&
                startIndexArray.size == spanClicks.size
            ) {
                for (i in 0 until startIndexArray.size) {
                    parsed.setSpan(ForegroundColorSpan(colors[i]), startIndexArray[i], endIndexArray[i], Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    parsed.setSpan(StyleSpan(boldStyles[i]), startIndexArray[i], endIndexArray[i], Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    if (spanClicks[i] != null) {
                        parsed.setSpan(spanClicks[i], startIndexArray[i], endIndexArray[i], Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
            }
            setText(parsed)
        }


        // Actions
        val tvDeny = findViewById<View>(R.id.tv_deny)
        tvDeny?.let { view ->
            ViewClickBinder.bindClick(view) {
                // Every global listener is told of the denial before this dialog is replaced by
                // the about dialog.
                AccessibilityListeners.listeners.forEach { it.onDenied("1") }
                openAboutDialog()
            }
        }
        tvAbout?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = SpannableStringBuilder(context.getString(R.string.acsl_request_lead_title)).apply {
                // The whole title is both the link and the accent-coloured text.
                setSpan(LinkSpan(this@AccessibilityRequestLeadDialog), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(context.getColor(R.color.pc_color_accent)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        viewRoot?.setOnClickListener(DismissClickListener(0))
        tvAllow?.let { view ->
            ViewClickBinder.bindClick(view) {
                // Must be set before dismiss() below, or dismiss would also report onDismissed.
                actionTaken = true
                AccessibilityListeners.listeners.forEach { it.onAllowed("1") }
                // The pending record keeps the request source, so it can be read after the user
                // returns from the settings screen.
                AccessibilityListeners.pendingRecord = AccessibilityRecord(accessibilityParam.source, "1")
                DisplayUtils.openAccessibilitySettings(context, accessibilityParam, true)
                listener?.onAllowed()
                dismiss()
            }
        }

        // Shrink the scrolling content so the dialog fits between the status and navigation bars
        viewRoot?.apply {
            val resources = context.resources
            // Screen height minus the status bar and the system navigation bar height. For
            // example, 2000 − 80 − 120 = 1800 px.
            val maxAllowedHeight = DisplayUtils.getScreenHeight(context) - StatusBarHeight.get(context) -
                resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"))
            SpanUtils.measure(this, maxAllowedHeight, DisplayUtils.getScreenWidth(context))
            // Only when the root would not fit does the scroll view get a fixed height. Otherwise
            // the layout keeps its own sizing.
            if (measuredHeight >= maxAllowedHeight) {
                // The remaining space for the scroll view is the root's height with its margins
                // removed, less the title, about text and allow button, each counted with its
                // vertical margins. For example, 1800 − 40 − 130 − 90 − 140 = 1400 px, and then
                // the scroll view's own margins are taken off as well.
                var contentHeight = maxAllowedHeight - ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                contentHeight -= (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                val tvTitle = this@AccessibilityRequestLeadDialog.findViewById<View>(R.id.tv_title)
                tvTitle?.let { tv ->
                    SpanUtils.measure(tv, -2, -2)
                    contentHeight -= tv.measuredHeight + ((tv.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                    contentHeight -= (tv.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                }
                tvAbout?.let { about ->
                    SpanUtils.measure(about, -2, -2)
                    contentHeight -= about.measuredHeight + ((about.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                    contentHeight -= (about.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                }
                tvAllow?.let { btnAllow ->
                    SpanUtils.measure(btnAllow, -2, -2)
                    contentHeight -= btnAllow.measuredHeight + ((btnAllow.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                    contentHeight -= (btnAllow.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                }
                contentNsv?.let { scrollView ->
                    scrollView.layoutParams?.apply {
                        height = contentHeight -
                            ((scrollView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) -
                            ((scrollView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    }
                }
            }
        }

        // Notify listeners that the request is shown
        AccessibilityListeners.listeners.forEach { it.onShown() }

        // Clear the showing flag when the activity is destroyed
        if (context is ComponentActivity && accessibilityParam.markShowing) {
            // The flag is also cleared if the activity is destroyed while the dialog is still up.
            // The observer removes itself so it fires only once.
            context.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        AccessibilityFlags.isDialogShowing = false
                        context.lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window?.apply {
            // The navigation bar is set to white, and the window is made transparent after
            // super.onCreate, once the window exists.
            setNavigationBarColor(ContextCompat.getColor(this.context, R.color.pc_color_white))
            WindowStyler.makeWindowTransparent(this, decorView, true)
        }
    }

    override fun show() {
        // The flag is set before super.show, so it is already true by the time the dialog appears.
        if (accessibilityParam.markShowing) {
            AccessibilityFlags.isDialogShowing = true
        }
        super.show()
    }


    /**
     * Shows and prepares the about dialog with the same parameters and listener before dismissing
     * this one. Setting actionTaken first keeps onDismissed from firing.
     */
    fun openAboutDialog() {
        actionTaken = true
        AccessibilityRequestLeadAboutDialog(
            context,
            accessibilityParam,
            listener
        ).apply {
            prepare()
            show()
        }
        dismiss()
    }

    /**
     * Callback for the caller that created this dialog, separate from the global
     * AccessibilityListeners.
     */
    interface Listener {
        fun onDismissed()

        fun onAllowed()
    }

    object Factory {

        /**
         * Returns a dialog on which prepare() has already been called, so callers only need to
         * call show().
         */
        @JvmStatic
        fun create(
            context: Context,
            accessibilityParam: AccessibilityParam,
            listener: Listener?,
        ): AccessibilityRequestLeadDialog =
            AccessibilityRequestLeadDialog(
                context = context,
                accessibilityParam = accessibilityParam,
                listener = listener
            ).apply { prepare() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
