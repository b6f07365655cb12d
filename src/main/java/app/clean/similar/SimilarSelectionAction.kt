/*
 * Carries out the two actions of a similar-photo group row, chosen by which constructor built it.
 * Mode 0 comes from the adapter-first constructor. If the group counts as all selected it clears
 * every record, otherwise it selects them all, then it redraws the row and posts an event on
 * LiveEventBus. Mode 1 comes from the group-first constructor. It collects the checked records of
 * the group at the holder's position and asks SimilarActivity to delete them, with a
 * SimilarActionLambda as the follow-up. Both modes read the row's position from the holder when
 * invoked, not when built.
 */
package app.clean.similar

import com.dornera.utils.liveeventbus.LiveEventBus
import app.analytics.EventTracker
import model.SimilarGroup
import kotlin.jvm.internal.Lambda
import app.model.ShortRecord
import similar.async.SimilarActionLambda
import app.text.AppHelper
import touch.assistivetouch.easytouch.clean.adapter.SimilarListAdapter
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity
import touch.assistivetouch.easytouch.databinding.ItemCleanSimilarBinding
import touch.assistivetouch.easytouch.utils.base.adapter.baseHolder.VBViewHolder

/**
 * mode is fixed here and is reachable only through the two secondary constructors, which differ
 * only in where adapter sits in the argument list.
 */
class SimilarSelectionAction private constructor(
    private val mode: Int,
    val data: SimilarGroup?,
    private val adapter: SimilarListAdapter,
    private val holder: VBViewHolder<ItemCleanSimilarBinding>
) : Lambda<Unit>(0), () -> Unit {

    // Group first: requests deletion of the group's checked photos
    constructor(
        data: SimilarGroup?,
        adapter: SimilarListAdapter,
        holder: VBViewHolder<ItemCleanSimilarBinding>
    ) : this(1, data, adapter, holder)

    // Adapter first: toggles the selection of the whole group
    constructor(
        adapter: SimilarListAdapter,
        data: SimilarGroup?,
        holder: VBViewHolder<ItemCleanSimilarBinding>
    ) : this(0, data, adapter, holder)

    override fun invoke() {
        when (mode) {
            0 -> {
                val preferred = SimilarListAdapter.areAllSelected(data)
                if (preferred) {
                    data?.items?.forEach { it?.enabled = false }
                    val sp = EventTracker.newUserSp
                    AppHelper.decodeString("", "")
                } else {
                    data?.items?.forEach { it?.enabled = true }
                    val sp = EventTracker.newUserSp
                    AppHelper.decodeString("", "")
                }
                // adapterPosition is read at call time, so the redraw targets the row's current
                // place even if rows moved after this action was built.
                adapter.notifyItemChanged(holder.adapterPosition)
                val channel = LiveEventBus.get().with<Any?>(AppHelper.decodeString("", ""))
                val value = AppHelper.decodeString("", "")
                channel.post(value)
            }
            else -> {
                // The delete path is skipped only when a non-null group reports noneSelected.
                if (data == null || !data.noneSelected) {
                    val callback = adapter.callback
                    if (callback != null) {
                        val position = holder.adapterPosition
                        val activity = callback.target as SimilarActivity
                        val selectionHelper = activity.viewModel.resultHolder
                        val groupAdapter = activity.listAdapter
                        val groups = groupAdapter?.data
                        val selected: ArrayList<ShortRecord> = ArrayList<ShortRecord>()
                        var index = 0
                        // The loop steps past every group before position and reads only the one
                        // at position; if position is -1 or past the end, selected stays empty.
                        while (index < groups!!.size) {
                            val group = groups[index] as SimilarGroup
                            if (index != position) {
                                index++
                                continue
                            }
                            val records = group.items!!
                            // Records are walked from the last index down, so selected holds the
                            // checked ones in reverse order; checked records at 0 and 2 give [2,
                            // 0].
                            for (i in records.indices.reversed()) {
                                val record = records[i]
                                if (record.enabled) {
                                    selected.add(record as ShortRecord)
                                }
                            }
                            break
                        }
                        AppHelper.decodeString("", "")
                        val deleteCallback = SimilarActionLambda(activity, position, 0)
                        SimilarActivity.requestDelete(activity, selected, deleteCallback)
                        // pendingDelete is set only after requestDelete returns.
                        activity.pendingDelete = true
                    }
                }
            }
        }
    }
}
