/*
 * No-argument function that returns the activity's default ViewModel provider factory on each
 * call.
 */
package app.inject

import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity

class ViewModelFactoryLambda(
    private val activity: MediaPreviewActivity
) : Function0<Any?> {

    override fun invoke(): Any? {
        return activity.defaultViewModelProviderFactory
    }
}
