/*
 * Suspend job that calls the view model's cleanAll(false, false) only when cleanDone is true, and
 * otherwise does nothing.
 */
package app.clean

import touch.assistivetouch.easytouch.clean.CleanActivity

class ConditionalRefreshJob(
    private val activity: CleanActivity,
) {

    @Throws(Exception::class)
    suspend operator fun invoke() {
        val viewModel = activity.viewModel
        if (viewModel.cleanDone) {
            viewModel.cleanAll(false, false)
        }
    }

}
