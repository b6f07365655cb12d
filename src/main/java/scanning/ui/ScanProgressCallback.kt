/*
 * Handles scan updates for a FileScanningActivity, with the kind fixed at construction deciding
 * what the argument means. Kind 0 reads the argument as a Boolean and shows the scan-done text
 * only when it is true. Every other kind reads it as a number and animates the progress only when
 * the value is greater than the activity's unusedCount.
 */
package scanning.ui

import touch.assistivetouch.easytouch.clean.scanning.FileScanningActivity
import touch.assistivetouch.easytouch.R

class ScanProgressCallback(
    val activity: FileScanningActivity,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                if (arg as Boolean) {
                    activity.checkView?.text = activity.getString(R.string.scan_done)
                }
            }

            1 -> {
                // toInt truncates, so 42.9 becomes 42. If the stored value is already 42, the
                // update is ignored.
                val value = (arg as Number).toInt()
                // only move the progress forward
                if (value > activity.unusedCount) {
                    activity.unusedCount = value
                    FileScanningActivity.animateProgress(activity, activity.unusedCount)
                }
            }

            2 -> {
                val value = (arg as Number).toInt()
                if (value > activity.unusedCount) {
                    activity.unusedCount = value
                    FileScanningActivity.animateProgress(activity, activity.unusedCount)
                }
            }

            else -> {
                val value = (arg as Number).toInt()
                if (value > activity.unusedCount) {
                    activity.unusedCount = value
                    FileScanningActivity.animateProgress(activity, activity.unusedCount)
                }
            }
        }
    }
}
