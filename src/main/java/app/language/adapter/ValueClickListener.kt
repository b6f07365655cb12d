package app.language.adapter

import android.view.View
import interval.IntervalSelectCallback
import selection.TypeSelectCallback

// Click on a row of a LanguageAdapter value list: marks the value chosen and tells the adapter's
// owner (kind 0: a type list, kind 2: an interval list)
class ValueClickListener(val adapter: LanguageAdapter, val value: Int, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.selectValue(value)
        when (kind) {
            0 -> (adapter.callback as TypeSelectCallback?)?.onTypeSelected(value)
            else -> (adapter.callback as IntervalSelectCallback?)?.onIntervalSelected(value.toString())
        }
    }
}
