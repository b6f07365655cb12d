/*
 * Flips one record's enabled flag and sets the group's noneSelected to whether no record remains
 * enabled. It then posts the group position, recomputes the summary, and emits true. A null or
 * empty list returns without posting or emitting, while a null group skips the toggle but still
 * posts and emits.
 */
package similar.async

import app.util7.AppUtils
import kotlinx.coroutines.flow.FlowCollector
import model.SimilarGroup
import touch.assistivetouch.easytouch.clean.similar.SimilarViewModel

/** Toggles one record of a group and updates the group's selection state. */
internal suspend fun SimilarToggleFlow(
    similarVal: List<SimilarGroup?>,
    position: Int,
    model: SimilarViewModel,
    childPosition: Int,
    collector: FlowCollector<Boolean>
) {
    if (AppUtils.isNullOrEmpty(similarVal)) {
        return
    }
    val group = similarVal[position]
    if (group != null) {
        val records = group.records
        // Out-of-range position or childPosition values throw an index exception.
        val recordVal = records[childPosition]
        recordVal.enabled = !recordVal.enabled
        val sizeVal = records.size
        var anySelected = false
        var i = 0
        // The scan stops at the first enabled record. For [off, on, off] it stops at index 1, so
        // noneSelected becomes false.
        while (i < sizeVal) {
            if (records[i].enabled) {
                anySelected = true
                break
            }
            i++
        }
        group.noneSelected = !anySelected
    }
    // The position is posted even when the group at it is null.
    model.checkedIndexLiveData.postValue(position)
    SimilarViewModel.computeSimilarSummary(model, similarVal)
    collector.emit(true)
    return
}
