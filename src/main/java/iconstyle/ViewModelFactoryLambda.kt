/*
 * A function object that returns the activity's defaultViewModelProviderFactory whenever it is
 * invoked.
 */
package iconstyle

import kotlin.jvm.internal.Lambda
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleActivity

class ViewModelFactoryLambda(
    val activity: FloatingIconStyleActivity
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return activity.defaultViewModelProviderFactory
    }
}
