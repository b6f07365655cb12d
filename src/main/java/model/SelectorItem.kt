package model

/** A panel action with several states: the ringer mode, or the recorder (0 idle, 1 recording, 2 paused). */
class SelectorItem(title: String, id: Int, iconRes: Int, iconRes2: Int = 0) : ItemModel(title, id, iconRes, iconRes2) {
    var state = 0
}
