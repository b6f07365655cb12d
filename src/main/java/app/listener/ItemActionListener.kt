package app.listener

/** Gets the actions on a list item: [action] says which, [item] is the item's data. */
interface ItemActionListener {
    fun onItemAction(action: Int, item: Any?)
}
