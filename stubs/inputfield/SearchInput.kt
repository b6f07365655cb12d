// Stand-in for an internal of the Material components library (its text field's "clear text" end
// icon), which the shrunk app merged into app.startup.ClickHandler (kind 10); the served library keeps
// its own. Only what the click handler calls: the field's edit text and the refresh after clearing it.
package inputfield

import android.widget.EditText

class SearchInput(var editText: EditText?) {

    // Shows the clear icon only while the field has text
    var onStateChanged: ((Boolean) -> Unit)? = null

    fun refreshState() {
        onStateChanged?.invoke(!editText?.text.isNullOrEmpty())
    }
}
