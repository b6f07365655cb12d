package app.inject

import app.livedata.BusRegistry
import app.livedata.LiveEventBus
import app.text.AppHelper
import android.widget.ImageView
import android.widget.TextView
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity

class ActivityActionLambda(
    private val activity: MediaPreviewActivity,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                activity.finish()
                return Unit
            }
            1 -> {
                activity.isChecked = !activity.isChecked
                val checked = activity.isChecked

                val checkText: TextView? = activity.checkText
                if (checkText != null) {
                    checkText.setSelected(checked)
                }

                val checkIcon: ImageView? = activity.checkIcon
                if (checkIcon != null) {
                    val id =
                        if (activity.isChecked) R.drawable.ic_add_checked else R.drawable.ic_success_add_new
                    checkIcon.setImageResource(id)
                }

                if (activity.isChecked) {
                    activity.checkedCount++
                } else {
                    activity.checkedCount--
                }
                activity.refreshCheckedState()
                val name = AppHelper.decodeString("", "")

                val channel = BusRegistry.getInstance().getChannel(name)
                val integer = activity.currentIndex

                (channel as LiveEventBus).setValue(integer)
                return Unit
            }
            2 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
