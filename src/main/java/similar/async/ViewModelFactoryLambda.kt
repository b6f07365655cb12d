/*
 * Returns the activity's default ViewModel factory on each call, reading it only when invoked
 * rather than at construction.
 */
package similar.async

import androidx.lifecycle.ViewModelProvider
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity

/**
 * Supplies the activity's default ViewModel factory.
 */
internal class ViewModelFactoryLambda(
    private val activity: SimilarActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
