/*
 * Suspend job that makes the activity's view model load similar images.
 */
package app.clean

import touch.assistivetouch.easytouch.clean.CleanActivity

class CleanAllJob(
    private val activity: CleanActivity,
) {

    @Throws(Exception::class)
    suspend operator fun invoke() {
        activity.viewModel.loadSimilarImages()
    }

}
