package quicksettings

import android.media.AudioManager
import model.ItemModel
import model.SelectorItem
import model.SwitchItem

/**
 * Click on a panel cell with a state. [kind] 0: a switch, flipped; 1: the ringer mode, moved to
 * the next mode; 2: the recorder, started when idle and stopped otherwise. When the panel's
 * listener took the change, the cell is bound again from the real state.
 */
class ItemClickListener(
    val model: ItemModel,
    val adapter: SettingsAdapter,
    val holder: SettingViewHolder,
    val kind: Int,
) : () -> Unit {

    constructor(adapter: SettingsAdapter, model: SelectorItem, holder: SettingViewHolder) : this(model, adapter, holder, 1)

    override fun invoke() {
        val changed = when (kind) {
            0 -> adapter.listener.onToggleClick(model.itemType(), !(model as SwitchItem).checked)
            1 -> {
                val next = when ((model as SelectorItem).state) {
                    AudioManager.RINGER_MODE_NORMAL -> AudioManager.RINGER_MODE_VIBRATE
                    AudioManager.RINGER_MODE_VIBRATE -> AudioManager.RINGER_MODE_SILENT
                    else -> AudioManager.RINGER_MODE_NORMAL
                }
                adapter.listener.onModeClick(model.itemType(), next)
            }
            else -> adapter.listener.onModeClick(model.itemType(), if ((model as SelectorItem).state == 0) 1 else 0)
        }
        val position = holder.bindingAdapterPosition
        if (changed && position >= 0) {
            adapter.animateChanges = true
            adapter.notifyItemChanged(position)
        }
    }
}
