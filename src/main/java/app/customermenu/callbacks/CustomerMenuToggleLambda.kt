/*
 * A one-argument callback whose index decides how a Boolean is handled. Index 0 only refreshes the
 * activity's next button. Any other index adjusts the ad container: true pins its minimum height
 * to its current height, and false plays a transition on it and then releases the pin.
 */
package app.customermenu.callbacks

import app.ads3.BannerAd as ViewEffects
import app.text.AppHelper as StringCodec
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity

class CustomerMenuToggleLambda(
    val activity: CustomerMenuActivity,
    val index: Int
) : kotlin.jvm.internal.Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(`obj`: Any?): Any {
        when (index) {
            0 -> {
                (`obj` as Boolean)
                CustomerMenuActivity.updateNextEnabled(activity)
            }

            else -> {
                if (`obj` as Boolean) {
                    val menuRootContent = activity.adContainer
                    menuRootContent?.setMinimumHeight(menuRootContent.getHeight())
                } else {
                    val menuRootContent2 = activity.adContainer
                    // With no ad container, the false branch skips both the transition and the
                    // height reset.
                    if (menuRootContent2 != null) {
                        ViewEffects.getInstance(activity)
                            .playTransition(activity, menuRootContent2, StringCodec.decode("", ""))
                        val menuRootContent3 = activity.adContainer
                        // A minimum height of 0 releases the pin set by the true branch.
                        menuRootContent3?.setMinimumHeight(0)
                    }
                }
            }
        }
        return Unit
    }
}
