/*
 * Supplies the select-app activity's default view-model factory, read at each call rather than
 * captured at construction.
 */
package app.select

import androidx.lifecycle.ViewModelProvider
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity

class ViewModelFactoryProvider(private val activity : SelectAppActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
