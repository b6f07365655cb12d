/*
 * Suspend job that passes its stored flag to the activity view model's selectAll.
 */
package app.clean

import touch.assistivetouch.easytouch.clean.CleanActivity

class CleanFlaggedJob(
    private val activity: CleanActivity,
    private val flag: Boolean,
) {

    @Throws(Exception::class)
    suspend operator fun invoke() {
        activity.viewModel.selectAll(flag)
    }

}
