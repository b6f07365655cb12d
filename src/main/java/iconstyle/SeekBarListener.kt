package iconstyle

import android.widget.SeekBar
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleActivity

/**
 * The ball style screen's seek bars. Kind 0: opacity, whose bar starts at 26 of 255; the preview
 * fades and the label shows the percentage. Kind 1: size, whose bar starts at 30; the preview and
 * the label follow it.
 */
class SeekBarListener(val activity: FloatingIconStyleActivity, val kind: Int) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> {
                val alpha = progress + 26
                activity.previewContainer?.alpha = alpha / 255f
                activity.alphaValue?.text = "${alpha * 100 / 255}%"
            }
            else -> {
                val size = progress + 30
                activity.sizeValue?.text = "$size"
                activity.updatePreviewSize(size)
            }
        }
        activity.updateSaveButton()
        activity.updateResetButton(true)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
