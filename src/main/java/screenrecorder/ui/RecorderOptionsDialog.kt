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

    override fun dismiss() {
        if (settingsHolder != null) {
            val activity = settingsHolder.mapsItems as ScreenRecorderSettingActivity
            activity.recordingState = 0
            activity.pendingHelper = null
            activity.pendingAdHelper = null
        }
        super.dismiss()
    }

    override fun getLayoutId(): Int = 2131492977

    override fun initViews() {
    }

    override fun setUpContent() {
        titleView = findViewById<TextView>(2131297380)
        subtitleView = findViewById<TextView>(2131297238)
        recyclerView = findViewById<RecyclerView>(2131297015)
        labelView = findViewById<TextView>(2131297220)
        toggleView = findViewById<ImageView>(2131296672)

        findViewById<View?>(2131297303)?.let { view ->
            SystemUiUtils.setOnClickAction(
                view,
                RecorderSettingAction(this, 0)
            )
        }
        findViewById<View?>(2131297325)?.let { view ->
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
        recyclerView?.adapter = this.adapter
        this.decoration?.let { decoration ->
            recyclerView?.addItemDecoration(decoration)
        }
        recyclerView?.layoutManager = layoutManager
    }

    companion object {

        const val DEFAULT_MODE: Int = 0

        fun toggleSelected(dialog: RecorderOptionsDialog) {
            dialog.toggleView?.let { view ->
                view.isSelected = !view.isSelected
                dialog.toggleView?.setImageResource(
                    if (view.isSelected) {
                        2131165455
                    } else {
                        2131165417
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
