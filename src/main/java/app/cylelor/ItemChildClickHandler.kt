/*
 * Handles the result of the system delete request and taps on row child views. A confirmed result
 * logs the event and runs the pending CyleLorAction stored in loadState, and a tap on the i_ child
 * launches an AdapterRefreshTask for that position.
 */
package app.cylelor

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.EventTracker
import app.text.AppHelper
import app.util5.AndroidUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.launch
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity

class ItemChildClickHandler(val activity: CyleLorActivity) : ActivityResultCallback<ActivityResult>, OnItemChildClickListener {
    override fun onActivityResult(activityResult: ActivityResult) {
        // -1 is Activity.RESULT_OK: the user confirmed the system delete request
        if (activityResult.resultCode == -1) {
            EventTracker.logDeleteConfirmOk(AndroidUtils.getSizeClassName(if (activity.isTodoMode) 2 else 3), AppHelper.decode("", ""), activity.showHeader)
            val pending = activity.loadState
            pending?.invoke()
        }
        // loadState is cleared on every result, confirmed or not, so a cancelled request never
        // leaves an action behind for a later result.
        activity.loadState = null
    }

    public override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        if (view.id == R.id.i_) {
            activity.lifecycleScope.launch { AdapterRefreshTask(activity, i).refresh() }
        }
    }
}
