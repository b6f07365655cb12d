package floating

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/**
 * The app's small notice dialog: an optional icon, a title, a message and one button. The button
 * runs the given action, if any, and closes the dialog. Made by app.util4.AppHelper.createListPresenter.
 */
class OverlayDialog(
    activity: Activity,
    private val cancelableOutside: Boolean,
    private val action: (() -> Any?)?
) : AppCompatDialog(activity) {

    var iconView: ImageView? = null
    var titleView: TextView? = null
    var messageView: TextView? = null
    var buttonView: Button? = null

    // Why the home screen closed it: the permission was granted, or the notification request
    // takes over
    var dismissedByGrant = false
    var dismissedForNotification = false

    fun setup() {
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setPadding(padding, padding, padding, padding)
        iconView = ImageView(context).also {
            it.visibility = View.GONE
            root.addView(it)
        }
        titleView = TextView(context).also {
            it.visibility = View.GONE
            it.textSize = 18f
            it.setTypeface(it.typeface, Typeface.BOLD)
            root.addView(it)
        }
        messageView = TextView(context).also {
            it.textSize = 15f
            it.setPadding(0, padding / 2, 0, padding / 2)
            root.addView(it)
        }
        buttonView = Button(context).also {
            it.setText(android.R.string.ok)
            it.setOnClickListener {
                action?.invoke()
                dismiss()
            }
            root.addView(it)
        }
        setContentView(root)
        setCanceledOnTouchOutside(cancelableOutside)
    }

    override fun setTitle(title: CharSequence?) {
        titleView?.text = title
        titleView?.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setTitleRes(resId: Int) = setTitle(context.getString(resId))

    /** Shows the drawable [resId] above the title, or no icon for null. */
    fun setIcon(resId: Int?) {
        val icon = iconView ?: return
        if (resId == null) {
            icon.visibility = View.GONE
        } else {
            icon.setImageResource(resId)
            icon.visibility = View.VISIBLE
        }
    }

    fun setIconRes(resId: Int) = setIcon(resId)

    fun setButtonText(resId: Int) {
        buttonView?.setText(resId)
    }
}
