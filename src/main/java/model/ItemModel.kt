package model

/**
 * One action of the floating menu panel (ids as in EventTracker.getPageName: 1 home, 2 recents,
 * ... -5 menu, -6 hide). [iconRes] is its icon; [iconRes2], when not 0, the icon that the panel
 * shows in its place.
 */
open class ItemModel(
    val title: String,
    val id: Int,
    val iconRes: Int,
    val iconRes2: Int = 0,
) {
    fun itemType(): Int = id

    fun actionId(): Int = id

    fun id(): Int = id

    fun title(): String = title

    fun titleText(): String = title

    fun iconRes(): Int = iconRes

    fun defaultIconRes(): Int = iconRes

    fun defaultIconResId(): Int = iconRes

    fun customIconRes(): Int = iconRes2

    fun iconResId(): Int = iconRes2

    fun kind(): Int = id

    /** The id as ItemAdapter's view type: -1 the footer cell, -2 a space. */
    fun viewType(): Int = id

    /** Marked as new in the function picker (its unread dot shows). */
    var unread: Boolean = false

    fun setEnabled(value: Boolean) {
        unread = value
    }
}
