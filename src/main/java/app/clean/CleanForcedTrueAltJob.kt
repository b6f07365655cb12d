/*
 * Suspend job calling the view model's cleanAll with true first and its stored flag second.
 */
package app.clean

import touch.assistivetouch.easytouch.clean.CleanActivity

class CleanForcedTrueAltJob(
    private val activity: CleanActivity,
    private val flag: Boolean,
) {

    @Throws(Exception::class)
    suspend operator fun invoke() {
        activity.viewModel.cleanAll(true, flag)
    }

}
