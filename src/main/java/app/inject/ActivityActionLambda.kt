/*
 * Bundles four MediaPreviewActivity actions behind one no-argument function, chosen by kind: 0
 * closes the activity, 1 toggles selection of the shown item, 2 returns the activity's
 * ViewModelStore, and any other kind returns its default creation extras. A selection toggle
 * updates the checked state of the label and icon, adjusts the selected count and publishes the
 * pager position on a bus channel.
 */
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
                activity.isSelected = !activity.isSelected
                val checked = activity.isSelected

                val checkText: TextView? = activity.selectedView
                if (checkText != null) {
                    checkText.setSelected(checked)
                }

                val checkIcon: ImageView? = activity.iconView
                if (checkIcon != null) {
                    val id =
                        if (activity.isSelected) R.drawable.ic_add_checked else R.drawable.ic_success_add_new
                    checkIcon.setImageResource(id)
                }

                if (activity.isSelected) {
                    // Each toggle moves the count by exactly one, so selecting and then
                    // deselecting leaves it unchanged.
                    activity.fromAlbumSelectedCount++
                } else {
                    activity.fromAlbumSelectedCount--
                }
                activity.updateCounters()
                val name = AppHelper.decodeString("", "")

                val channel = BusRegistry.getInstance().getChannel(name)
                // With no pager this is null, and null is what gets posted.
                val integer = activity.pager?.currentItem

                (channel as LiveEventBus).setValue(integer)
                return Unit
            }
            2 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
