/*
 * Hands the activity's adapter data and the stored index to the view model's loadItemsFrom, and
 * does nothing while there is no adapter.
 */
package app.cylelor

import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity

class AdapterRefreshTask(
    private val activity: CyleLorActivity,
    private val index: Int,
) {
    /**
     * 刷新Refresh
     */
    suspend fun refresh() {
        val mAdapterData = activity.adapter?.data ?: return
        activity.viewModel.loadItemsFrom(mAdapterData, index)
    }
}
