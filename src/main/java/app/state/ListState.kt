package app.state

/**
 * State of a preview list: its items and whether it is still the one shown.
 */
class ListState {
    @JvmField
    var items: ArrayList<Any?> = ArrayList()

    @JvmField
    var active: Boolean = false
}
