/*
 * Work posted to the main thread: kind 0 marks the load start and plays the loading animation, and
 * any other kind shows the activity's views.
 */
package similar.async

import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity

class SimilarActivityRunnable (
    private val activity: SimilarActivity,
    private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Callback kind 1 measures from this time to keep the animation up for at least
                // 300 ms.
                activity.loadStartTime = System.currentTimeMillis()
                val animationView = activity.loadingAnimation
                if (animationView != null) {
                    // 0 is View.VISIBLE; the animation resource is set and started after the view
                    // is made visible.
                    animationView.setVisibility(0)
                    animationView.setAnimation(R.raw.loading01)
                    animationView.playAnimation()
                }
            }

            else -> {
                SimilarActivity.showViews(activity)
                return
            }
        }
    }
}
