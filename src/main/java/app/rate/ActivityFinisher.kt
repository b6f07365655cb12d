/*
 * Closes the rate-holder activity when invoked with a flag. Every type code runs the same steps:
 * true finishes the activity and removes its task, and false only finishes it.
 */
package app.rate

import touch.assistivetouch.easytouch.setting.rate.RateHolderActivity

class ActivityFinisher(val activity: RateHolderActivity, val type: Int) : (Boolean) -> Unit {

    /**
     * The type code has no effect on the result, because all three branches are identical.
     */
    override fun invoke(removeTask: Boolean) {
        when (type) {
            0 -> {
                val activity = activity
                if (removeTask) {
                    activity.finishAndRemoveTask()
                } else {
                    activity.finish()
                }
                return Unit
            }
            1 -> {
                val activity = activity
                if (removeTask) {
                    activity.finishAndRemoveTask()
                } else {
                    activity.finish()
                }
                return Unit
            }
            else -> {
                val activity = activity
                if (removeTask) {
                    activity.finishAndRemoveTask()
                } else {
                    activity.finish()
                }
                return Unit
            }
        }
    }
}
