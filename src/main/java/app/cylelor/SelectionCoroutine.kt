/*
 * Passes the given list and start position to the view model's loadItemsFrom; CyleLorObserver
 * launches it for non-negative positions.
 */
package app.cylelor

import kotlinx.coroutines.CoroutineScope
import app.model.StateInfo
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity

class SelectionCoroutine(
    val activity: CyleLorActivity, val list: List<*>,
                       val position: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val model = activity.viewModel
        model.loadItemsFrom(list as List<StateInfo>, position)
    }
}
