package app.language.adapter

import android.view.View
import interval.IntervalSelectCallback
import selection.TypeSelectCallback

// Click on a row of a LanguageAdapter value list: marks the value chosen and tells the adapter's
// owner (kind 0: a type list, kind 2: an interval list, whose rows are the intervals' labels)
class ValueClickListener(val adapter: LanguageAdapter, val value: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (value is String) adapter.selectText(value) else adapter.selectValue(value as Int)
        when (kind) {
            0 -> (adapter.callback as TypeSelectCallback?)?.onTypeSelected(value as Int)
            else -> (adapter.callback as IntervalSelectCallback?)?.onIntervalSelected(value.toString())
        }
    }
}
