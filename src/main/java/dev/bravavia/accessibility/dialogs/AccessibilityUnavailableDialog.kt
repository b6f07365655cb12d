/*
 * Shows a dialog telling the user that the accessibility service named by the param is
 * unavailable. It offers a feedback link, a back button and an allow button that opens system
 * accessibility settings. Each button reports to the Callback and to AccessibilityListeners itself
 * and sets dismissedByAction, so the dismiss that follows does not report again. For enabled
 * params, show and dismiss toggle unavailablePopupVisible. A stored lifecycle observer resets that
 * flag if the host activity is destroyed, and it is removed on dismiss and added again on show.
 * Factory builds the dialog and calls prepare on it.
 */
package dev.bravavia.accessibility.dialogs

import a4.ViewClickBinder
import a9.DisplayUtils
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import le.AccessibilityParam
import le.AccessibilityRecord
import me.FeedbackClickableSpan
import me.WindowStyler
import ne.AccessibilityListeners
import oe.BaseDialog
import touch.assistivetouch.easytouch.R

class AccessibilityUnavailableDialog(
    private val context: Context,
    private val accessibilityParam: AccessibilityParam,
    private val callback: AccessibilityUnavailableDialog.Callback?
) : BaseDialog(context) {

    /**
     * True once a button has already reported the outcome; dismiss then skips its own onDismiss
     * and onUnavailableDismissed calls.
     */
    private var dismissedByAction = false

    /**
     * Kept as a field so dismiss can detach it and a later show can attach it again. It stays null
     * unless the context is a ComponentActivity and the param is enabled.
     */
    private var destroyObserver: LifecycleEventObserver? = null

    override fun getLayoutId(): Int {
        return R.layout.acsl_dialog_accessibility_unavailable
    }

    override fun initHandler() {
    }

    override fun bindViews() {
        val allowView = findViewById<View>(R.id.tv_allow)
        val contentView = findViewById<TextView>(R.id.tv_content)
        contentView?.let {
            val content = it.context.getString(R.string.accessibility_unavailable_des1_gpt)
            it.text = String.format(content, accessibilityParam.label)
        }
        val feedbackView = findViewById<TextView>(R.id.tv_feedback)
        feedbackView?.apply {
            // Without LinkMovementMethod, the clickable span set below would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()

            val feedback = this@AccessibilityUnavailableDialog.context.getString(R.string.feedback)

            val text = SpannableString(feedback)
            val start = 0
            val end = feedback.length

            // The span covers the whole feedback string, from 0 to its length, so a tap anywhere
            // on the text triggers it.
            text.setSpan(
                FeedbackClickableSpan(this@AccessibilityUnavailableDialog),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            setText(text)
        }
        val backView = findViewById<ImageView>(R.id.iv_back)
        backView?.let {
            ViewClickBinder.bind(it) {
                dismissedByAction = true
                callback?.onDismiss()

                AccessibilityListeners.listeners.forEach {
                    it.onUnavailableDismissed()
                }

                dismiss()
            }
        }

        allowView?.let {
            ViewClickBinder.bind(it) {
                // Allow reports onAllowed, onUnavailableAllowed and then onDismiss. It does not
                // call onUnavailableDismissed, which only Back and a plain dismiss send.
                dismissedByAction = true
                DisplayUtils.launchAccessibilitySettings(context, accessibilityParam, false)
                callback?.onAllowed()
                AccessibilityListeners.listeners.forEach {
                    it.onUnavailableAllowed()
                }

                // Step "4" marks that the flow reached system settings from this dialog.
                val record = AccessibilityRecord(
                    source = accessibilityParam.source,
                    step = "4"
                )

                AccessibilityListeners.lastFlowRecord = record

                callback?.onDismiss()
                dismiss()
            }
        }

        AccessibilityListeners.listeners.forEach {
            it.onUnavailableShown()
        }

        val activity = context
        if (activity is ComponentActivity && accessibilityParam.enabled) {
            // Cleared when the host activity is destroyed
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        le.AccessibilityFlags.unavailablePopupVisible = false
                        (context as ComponentActivity).lifecycle.removeObserver(this)
                    }
                }
            }
            destroyObserver = observer
            activity.lifecycle.addObserver(observer)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.let { w ->
            w.navigationBarColor = ContextCompat.getColor(w.context, R.color.pc_color_white)

            WindowStyler.style(w, w.decorView, true)
        }
    }

    override fun dismiss() {
        if (accessibilityParam.enabled) {
            le.AccessibilityFlags.unavailablePopupVisible = false
        }
        // Detaching here keeps a dismissed dialog from resetting the flag when its activity is
        // destroyed later. show attaches it again if the dialog is shown once more.
        destroyObserver?.let { (context as? ComponentActivity)?.lifecycle?.removeObserver(it) }

        super.dismiss()

        // Covers dismissals with no button press, such as a cancel, so the callback and listeners
        // still hear exactly one dismissal.
        if (!dismissedByAction) {
            callback?.onDismiss()

            AccessibilityListeners.listeners.forEach {
                it.onUnavailableDismissed()
            }
        }
    }

    override fun show() {
        if (accessibilityParam.enabled) {
            le.AccessibilityFlags.unavailablePopupVisible = true
        }
        super.show()
        // The observer is added after super.show. Adding an observer already present on a
        // Lifecycle has no effect, so the add in bindViews and this one do not double it.
        destroyObserver?.let { (context as? ComponentActivity)?.lifecycle?.addObserver(it) }
    }

    object Factory {
        fun create(
            context: Context,
            accessibilityParam: AccessibilityParam,
            callback: AccessibilityUnavailableDialog.Callback?
        ): AccessibilityUnavailableDialog {
            // prepare runs before the dialog is returned, so callers only need to call show.
            return AccessibilityUnavailableDialog(context, accessibilityParam, callback).apply {
                prepare()
            }
        }
    }

    interface Callback {
        fun onAllowed()
        fun onSkipped()
        fun onDismiss()
    }
}
