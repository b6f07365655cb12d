/*
 * Supplies the file-remove screen's default view-model factory, reading it on each call rather
 * than caching it.
 */
package app.cleanup

import kotlin.jvm.internal.Lambda
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity

class ViewModelFactoryProvider(val activity: FileRemoveActivity): Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
