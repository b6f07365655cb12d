/*
 * A zero-argument callback that returns the customer menu activity's default view-model provider
 * factory on every call.
 */
package app.customermenu.callbacks

import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity

class CustomerMenuFactoryLambda(val activity: CustomerMenuActivity) : kotlin.jvm.internal.Lambda<Any>(
    0
), Function0<Any> {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
