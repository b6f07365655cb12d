// Stand-in for the selection processor of the drag-to-select library that no registry serves here
// (see StickyHeaderDecoration): it selects the items of a drag through the screen's handler.
// app.cylelor.CyleLorObserver sets its fields under their shrunk names when a drag starts: a the
// style, b the handler, c the selection before the drag, d whether the first item was selected and
// e whether the drag selects (true) or clears (false).
package sticky

import app.ui.listeners.MultiCallbackHolder

class StickyConfig {
    @JvmField var a: StickyStyle = StickyStyle.DEFAULT
    lateinit var b: MultiCallbackHolder
    @JvmField var c: HashSet<Int> = HashSet()
    @JvmField var d = false
    @JvmField var e = true

    // The drag selection is off until a long press starts it
    var enabled = false
    var callbackHolder: MultiCallbackHolder
        get() = b
        set(value) {
            b = value
        }
    var style: StickyStyle
        get() = a
        set(value) {
            a = value
        }

    // Items start..end came under the drag (isSelected) or left it again
    fun onSelectChange(start: Int, end: Int, isSelected: Boolean) {
        if (::b.isInitialized) b.selectRange(start, end, if (isSelected) e else !e)
    }
}
