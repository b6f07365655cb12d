/*
 * Shows a bottom-sheet permission prompt whose icon, title, content and guide text are set after
 * creation, and reports the user's choice through DialogCallback. The back button cancels and
 * dismisses. The allow button only reports onAllow and leaves dismissal to the listener. When
 * showsStatusFlag is set, show() and dismiss() keep DialogState.visible in step with the dialog,
 * and a lifecycle observer clears it if the hosting activity is destroyed first.
 */
package touch.assistivetouch.easytouch.permission.dialog

import analytics.EventLogger

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import base.BaseDialog

import app.text.AppHelper as StringHelper

import extensions.ViewClickBinder

import listeners.ClickHandler

import state.DialogState

import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.main.MainActivity

import ui.WindowStyler

class PermissionRequestUrgeDialog(
    private val context: Context,
    private val showsStatusFlag: Boolean,
    private val listener: DialogCallback?,
) : BaseDialog(context, R.style.NormalBottomDialog) {
    private var iconView: android.widget.ImageView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var guideView: TextView? = null
    private var allowView: TextView? = null
    /**
     * Either button sets this, so dismiss() does not report a second onCancel after the back
     * button has already sent one.
     */
    private var clicked = false
    private var confirmed = false

    override fun getLayoutId(): Int = R.layout.dialog_permission_request

    override fun bindViews() {
        iconView = findViewById(R.id.iv_permission)
        titleView = findViewById(R.id.tv_title)
        contentView = findViewById(R.id.tv_content)
        guideView = findViewById(R.id.tv_guide)
        allowView = findViewById(R.id.tv_allow)
        findViewById<View>(R.id.view_root)?.setOnClickListener(ClickHandler(1))
        findViewById<View>(R.id.iv_back)?.let {
            ViewClickBinder.bindClick(it) {
                clicked = true
                listener?.onCancel()
                dismiss()
            }
        }
        allowView?.let {
            ViewClickBinder.bindClick(it) {
                clicked = true
                listener?.onAllow(this@PermissionRequestUrgeDialog)
            }
        }
        (context as? androidx.activity.ComponentActivity)?.takeIf { showsStatusFlag }?.lifecycle?.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // This clears the visibility flag if the activity dies while the dialog is
                    // still up, then detaches so the observer acts only once.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        EventLogger.log(StringHelper.decode("", ""), StringHelper.decode("", ""))
                        DialogState.visible = false
                        (context as androidx.activity.ComponentActivity).lifecycle.removeObserver(this)
                    }
                }
            },
        )
    }

    override fun onSetup() {}

    fun setTitleRes(titleRes: Int) {
        titleView?.setText(titleRes)
    }

    fun setGuideText(text: String) {
        guideView?.apply {
            this.text = text
            visibility = View.VISIBLE
        }
        // Setting a guide text also switches the allow button to a different fixed label.
        allowView?.text = context.getString(2131820711)
    }

    fun setContentText(text: CharSequence) {
        contentView?.text = text
    }

    fun setIconRes(iconRes: Int?) {
        // Without an icon, the title gets dp_32 of end padding, which is the third argument of
        // setPaddingRelative.
        if (iconRes == null) {
            iconView?.visibility = View.GONE
            titleView?.setPaddingRelative(
                0,
                0,
                context.resources.getDimension(R.dimen.dp_32).toInt(),
                0,
            )
        } else {
            iconView?.setImageResource(iconRes)
        }
    }

    override fun show() {
        if (showsStatusFlag) {
            DialogState.visible = true
        }
        // This is reset on every show, so a reshown dialog starts unconfirmed.
        confirmed = false
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
        if (showsStatusFlag) {
            DialogState.visible = false
        }
        // A dismissal not caused by either button, such as a tap outside, counts as a cancel.
        // onDismissed then always follows with the confirmed state.
        if (!clicked && !confirmed) {
            listener?.onCancel()
        }
        listener?.onDismissed(confirmed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the navigation bar color and applies WindowStyler once the window exists.
        window?.run {
            navigationBarColor = ContextCompat.getColor(this.context, R.color.pc_color_white)
            WindowStyler.applyStyle(this, decorView, true)
        }
    }

    companion object Factory {
        const val DEFAULT_VALUE = 0

        fun create(
            activity: Activity,
            listener: MainActivity.MainUrgeListener? = null,
            showsStatusFlag: Boolean = true,
        ): PermissionRequestUrgeDialog =
            PermissionRequestUrgeDialog(activity, showsStatusFlag, listener).apply { showDialog() }
    }

    interface DialogCallback {
        fun onAllow(dialog: PermissionRequestUrgeDialog)
        fun onCancel()
        fun onDismissed(confirmed: Boolean)
    }
}
