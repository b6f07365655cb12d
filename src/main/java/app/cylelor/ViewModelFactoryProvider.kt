/*
 * Supplies the activity's default ViewModelProvider.Factory wherever a zero-argument factory
 * producer is expected.
 */
package app.cylelor

import androidx.lifecycle.ViewModelProvider
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity

class ViewModelFactoryProvider(
    private val activity: CyleLorActivity,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
