/*
 * Function object that returns the given activity's default ViewModelProvider factory each time it
 * is called.
 */
package app.clean

import androidx.lifecycle.ViewModelProvider
import touch.assistivetouch.easytouch.clean.CleanActivity

class ViewModelFactoryGetter(
    private val activity: CleanActivity,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
