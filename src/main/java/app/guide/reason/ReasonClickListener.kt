package app.guide.reason

import android.view.View
import app.dismiss.DismissRunnable
import app.guide.adapter.GuideReasonAdapter

// Ticks or unticks a feedback reason, redraws its row and tells the adapter's owner
class ReasonClickListener(
    val item: ReasonItem,
    val adapter: GuideReasonAdapter,
    val holder: ReasonViewHolder,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        item.selected = !item.selected
        GuideReasonAdapter.bindReasonState(holder, item.selected)
        (adapter.context as? DismissRunnable)?.run()
    }
}
