/*
 * Shows a dialog that explains why the app asks for accessibility access, with a message linking
 * to the data policy and with allow and deny buttons that report the choice. Allow notifies every
 * listener in AccessibilityListeners, stores an AccessibilityRecord, saves the param through
 * setAccessibilityParam, calls the dialog's own listener and dismisses. Deny notifies the same
 * listeners and the own listener, then dismisses. When isLeadEnabled is true,
 * AccessibilityFlags.isShowing is raised in show and lowered in dismiss or when the hosting
 * activity is destroyed.
 */
package dev.bravavia.accessibility.dialogs

import a4.bindClick
import a9.getScreenHeight
import a9.getScreenWidth
import a9.setAccessibilityParam
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import h0.ResourceHolder
import le.AccessibilityFlags
import le.AccessibilityParam
import le.AccessibilityRecord
import me.CancelClickListener
import me.PolicyLinkSpan
import me.applyStyle
import ne.AccessibilityListeners
import oe.BaseDialog
import p3.getStatusBarHeight
import touch.assistivetouch.easytouch.R
import wd.setSize

class AccessibilityRequestLeadAboutDialog(
    @JvmField val context: Context,
    @JvmField val config: AccessibilityParam,
    @JvmField val listener: AccessibilityRequestLeadDialog.Listener?
) :
    BaseDialog(context) {
    /**
     * Set by either button before it calls dismiss, so dismiss can tell a button press apart from
     * a dismissal by other means.
     */
    @JvmField
    var actionTaken = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            it.navigationBarColor =
                ResourceHolder.ColorCompat.getColor(it.context, R.color.pc_color_white)
            it.applyStyle(it.decorView, true)
        }
    }

    override fun getWindowWidth(): Int {
        return context.getScreenHeight()
    }

    override fun getLayoutResId(): Int {
        return R.layout.acsl_dialog_accessibility_permission_request_lead_about
    }

    override fun onBindViews() {
    }

    override fun setupViews() {
        val rootView = findViewById<View>(R.id.view_root)
        val contentNs = findViewById<View>(R.id.content_nsv)
        val tvAllow = findViewById<View>(R.id.tv_allow)

        findViewById<CoordinatorLayout>(R.id.coordinator)?.isNestedScrollingEnabled = false
        // The message resource is formatted with config.appName passed as both of its arguments.
        findViewById<TextView>(R.id.tv_info_content)?.text = String.format(
            context.getString(2131820969),
            config.appName,
            config.appName
        )
        findViewById<TextView>(R.id.tv_data_content_2)?.let { textView ->
            textView.movementMethod = LinkMovementMethod.getInstance()
            val policyText = context.getString(R.string.gp_user_data_policy)
            val content =
                context.getString(2131820973)
            val contentWithLink = String.format(content, policyText)
            val spannableString = SpannableStringBuilder(contentWithLink)
            val link = policyText.let {
                PolicyLinkSpan(this)
            }

            // The link span covers the first place the policy text appears in the formatted
            // message. With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins it, while
            // text inserted at its end does not.
            val textRange = contentWithLink.indexOf(policyText)
            spannableString.setSpan(
                link, textRange, textRange + policyText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            textView.text = spannableString
        }
        tvAllow?.bindClick {
            actionTaken = true
            AccessibilityListeners.listeners.forEach {
                it.onAllow("2")
            }
            AccessibilityListeners.record =
                AccessibilityRecord(config.source, "2")
            context.setAccessibilityParam(config, true)
            listener?.onAllowed()
            dismiss()
        }
        findViewById<View>(R.id.tv_deny)?.bindClick {
            actionTaken = true
            AccessibilityListeners.listeners.forEach {
                it.onDeny("2")
            }
            // onDismissed is reported here directly. Because actionTaken is already true, the
            // dismiss call that follows does not report it a second time.
            listener?.onDismissed()
            dismiss()
        }
        rootView?.setOnClickListener(CancelClickListener(0))
        // Limits the scrollable content so the dialog fits between the status and navigation bars.
        rootView?.let { view ->
            val maxHeight =
                context.getScreenHeight() - context.getStatusBarHeight()
            val resources = context.resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // The platform's navigation bar height is subtracted as well, so the content also
            // stays above the navigation bar.
            val navigationHeightInPx = resources.getDimensionPixelSize(resourceId)

            val maxHeightWithNav = maxHeight - navigationHeightInPx
            view.setSize(maxHeightWithNav, context.getScreenWidth())
            // Only when the measured root fills the available space does the scroll view get a
            // fixed height. For example, a screen height of 2000, a status bar of 60 and a
            // navigation bar of 120 give 1820. Subtracting root margins of 16 and 16, a title of
            // 100 and an allow button of 150 leaves 1538, and the scroll view's own margins are
            // then taken from that.
            if (view.measuredHeight >= maxHeightWithNav) {
                var maxHeightRemaining = maxHeightWithNav
                maxHeightRemaining -=
                    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                maxHeightRemaining -=
                    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

                findViewById<View>(R.id.tv_title)?.let {
                    // -2 is WRAP_CONTENT, and the measuredHeight read next depends on the sizing
                    // done by this call.
                    it.setSize(-2, -2)
                    maxHeightRemaining -= it.measuredHeight +
                            ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                            ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                }
                tvAllow?.let {
                    it.setSize(-2, -2)
                    maxHeightRemaining -= it.measuredHeight +
                            ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                            ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                }
                contentNs?.layoutParams?.let { lp ->
                    maxHeightRemaining -=
                        (contentNs.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                    maxHeightRemaining -=
                        (contentNs.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                    lp.height = maxHeightRemaining
                }
            }
        }
        // Listeners are told the dialog is displayed only after all views are set up.
        AccessibilityListeners.listeners.forEach {
            it.onDisplayed()
        }
        // If the activity is destroyed while the dialog is still open, this observer clears the
        // flag and then removes itself, so it acts at most once.
        if (context is ComponentActivity && config.isLeadEnabled) {
            context.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        AccessibilityFlags.isShowing = false
                        context.lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }

    override fun show() {
        // The flag is touched only when lead is enabled, matching dismiss and the destroy
        // observer.
        if (config.isLeadEnabled) {
            AccessibilityFlags.isShowing = true
        }
        super.show()
    }

    override fun dismiss() {
        if (config.isLeadEnabled) {
            AccessibilityFlags.isShowing = false
        }
        super.dismiss()
        // Both button handlers set actionTaken before dismissing, so only dismissals from
        // elsewhere report onDismissed here.
        if (!actionTaken) {
            listener?.onDismissed()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
