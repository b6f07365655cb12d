package quicksettings

import android.view.View
import model.ItemModel

/** Click on a plain panel cell (or, [kind] 1, the centre cell): runs the action of its id. */
class ItemClickAction(
    val adapter: SettingsAdapter,
    val model: ItemModel,
    val kind: Int,
) : () -> Unit, View.OnClickListener {

    override fun invoke() {
        adapter.listener.onFunctionClick(model.itemType())
    }

    override fun onClick(view: View) = invoke()
}
