/*
 * Runs one of two UI steps on the activity. Action 0 records the start time in lastTotal and shows
 * and plays the loading animation, and any other action shows the content views. CyleLorUiUpdater
 * posts action 1 to hold the animation for its minimum time.
 */
package app.cylelor

import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity

class LoadingAnimationRunnable(
    val activity: CyleLorActivity
,  val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                activity.lastTotal = System.currentTimeMillis()
                val animationView = activity.loadingAnimation
                if (animationView != null) {
                    animationView.setVisibility(0)
                    animationView.setAnimation(R.raw.c)
                    animationView.playAnimation()
                }
            }
            else -> {
                CyleLorActivity.showContentViews(activity)
            }
        }
    }
}
