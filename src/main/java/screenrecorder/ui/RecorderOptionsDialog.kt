/*
 * Shows a bottom sheet with a list of recorder options and a checkable toggle row, tied to an
 * optional settings holder. setUpContent finds the views and gives the close, confirm, label and
 * toggle views a RecorderSettingAction of kinds 0 to 3. It then installs the supplied adapter, the
 * optional decoration and the layout manager. Toggling flips the icon and writes the new state
 * into the holder's pending flag, which the confirm action reads later. Dismissing resets the
 * owning activity's recording state and its pending references.
 */
package screenrecorder.ui

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dialogs.BaseBottomSheetDialog
import app.language.adapter.LanguageAdapter
import app.ui.CallbackQueue
import app.dialog.SystemUiUtils
import kotlin.jvm.internal.Ref
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity
import touch.assistivetouch.easytouch.R

class RecorderOptionsDialog(
    activity: Activity,
    val adapter: LanguageAdapter,
    val decoration: RecyclerView.ItemDecoration?,
    val layoutManager: RecyclerView.LayoutManager,
    val settingsHolder: CallbackQueue?,
) : BaseBottomSheetDialog(activity, 0, 0.toByte()) {

    var titleView: TextView? = null

    var subtitleView: TextView? = null

    var recyclerView: RecyclerView? = null

    var labelView: TextView? = null

    var toggleView: ImageView? = null

    /**
     * Runs after both close and confirm, because the confirm action ends by calling dismiss. The
     * reset of recordingState to 0 therefore comes after confirm has already copied that value
     * into the settings.
     */
    override fun dismiss() {
        if (settingsHolder != null) {
            val activity = settingsHolder.mapsItems as ScreenRecorderSettingActivity
            activity.recordingState = 0
            activity.pendingHelper = null
            activity.pendingAdHelper = null
        }
        super.dismiss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_recorder_options

    override fun initViews() {
    }

    override fun setUpContent() {
        titleView = findViewById<TextView>(R.id.tv_options_title)
        subtitleView = findViewById<TextView>(R.id.tv_options_subtitle)
        recyclerView = findViewById<RecyclerView>(R.id.rv_options)
        labelView = findViewById<TextView>(R.id.tv_option_label)
        toggleView = findViewById<ImageView>(R.id.iv_option_toggle)

        findViewById<View?>(R.id.btn_dialog_close)?.let { view ->
            SystemUiUtils.setOnClickAction(
                view,
                RecorderSettingAction(this, 0)
            )
        }
        findViewById<View?>(R.id.btn_dialog_confirm)?.let { view ->
            SystemUiUtils.setOnClickAction(
                view,
                RecorderSettingAction(this, 1)
            )
        }
        labelView?.let { view ->
            SystemUiUtils.setOnClickAction(
                view,
                RecorderSettingAction(this, 2)
            )
        }
        toggleView?.let { view ->
            SystemUiUtils.setOnClickAction(
                view,
                RecorderSettingAction(this, 3)
            )
        }
        // The decoration is optional; when it is null the list is left undecorated.
        recyclerView?.adapter = this.adapter
        this.decoration?.let { decoration ->
            recyclerView?.addItemDecoration(decoration)
        }
        recyclerView?.layoutManager = layoutManager
    }

    companion object {

        const val DEFAULT_MODE: Int = 0

        /**
         * Reads isSelected again after flipping it, so the icon and the stored flag both reflect
         * the new state. With no toggle view nothing happens; with no holder only the view
         * changes.
         */
        fun toggleSelected(dialog: RecorderOptionsDialog) {
            dialog.toggleView?.let { view ->
                view.isSelected = !view.isSelected
                dialog.toggleView?.setImageResource(
                    if (view.isSelected) {
                        R.drawable.ic_option_checked
                    } else {
                        R.drawable.ic_option_unchecked
                    }
                )
                val holder = dialog.settingsHolder
                if (holder != null) {
                    val selected = view.isSelected
                    (holder.pending as Ref.BooleanRef).element = selected
                }
            }
        }
    }
}
