/*
 * Reacts to LiveData values for the screen, with the mode choosing the reaction. Mode 0 takes a
 * touched position and starts a drag selection on the activity's scroll listener: it seeds the
 * listener's range fields with that position and first selects or clears that one item. Mode 1
 * recomputes selection from a non-negative position through SelectionCoroutine. Any other mode
 * reloads the list with LoadLargeFilesCoroutine.
 */
package app.cylelor

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import logging.BetaLogKt
import app.model.StateInfo
import app.text.AppHelper
import app.ui.listeners.MultiCallbackHolder
import V9.a_2
import V9.c_2
import kotlinx.coroutines.launch
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity
import java.util.HashSet

class CyleLorObserver(
    val activity: CyleLorActivity,
    val mode: Int
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (mode) {
            0 -> {
                val integer = o as Int
                val listener: a_2? = activity.scrollListener
                // Starts a drag selection at the given item position
                if (listener != null && !listener.a) {
                    val intValue = integer
                    BetaLogKt.log(
                        AppHelper.decode("", ""),
                        AppHelper.decode("", "") + intValue
                    )
                    // The a flag gates the start: once it is true, later positions are ignored
                    // while it stays set, and b, c, i and j all begin at the same position.
                    listener.a = true
                    listener.b = intValue
                    listener.c = intValue
                    listener.i = intValue
                    listener.j = intValue
                    val processor: c_2? = listener.k
                    if (processor != null) {
                        // c is replaced by a new empty set just before the contains check, so d is
                        // false at this point.
                        processor.c = HashSet()
                        val handler: MultiCallbackHolder = processor.b
                        processor.d = processor.c.contains(integer)
                        val adapter = (handler.target as CyleLorActivity).adapter
                        // e is the value passed to selectRange. It is true when the item's name is
                        // not yet in selectedPaths or the position is past the list, and false
                        // when the item is already selected or the adapter is null; for example,
                        // an already selected position 5 gives selectRange(5, 5, false).
                        processor.e = if (adapter != null && (if (intValue < adapter.data.size) {
                                !adapter.selectedPaths.contains((adapter.data[intValue] as StateInfo).detail.name)
                            } else {
                                true
                            })
                        ) {
                            true
                        } else {
                            false
                        }
                        // Ordinals 0 to 3 all make the same single-item call; any higher ordinal
                        // makes none.
                        val ordinal = processor.a.ordinal
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        handler.selectRange(intValue, intValue, processor.e)
                                    }
                                } else {
                                    handler.selectRange(intValue, intValue, processor.e)
                                }
                            } else {
                                handler.selectRange(intValue, intValue, processor.e)
                            }
                        } else {
                            handler.selectRange(intValue, intValue, processor.e)
                        }
                    }
                }
            }
            1 -> {
                val integer2 = o as Int
                // Negative positions are ignored, and nothing runs unless both an adapter and its
                // data exist.
                if (integer2 >= 0) {
                    val adapter3 = activity.adapter
                    if (adapter3 != null) {
                        val data = adapter3.data
                        if (data != null) {
                            activity.lifecycleScope.launch(block = SelectionCoroutine(activity, data, integer2))
                        }
                    }
                    return
                }
                return
            }
            else -> {
                // Every mode other than 0 and 1 triggers a full reload with both loader flags
                // false.
                activity.lifecycleScope.launch(block = LoadLargeFilesCoroutine(activity, false,
                    false))
                return
            }
        }
    }
}
