package actions

/**
 * Where the function picker ([dialogs.SelectionDialog]) hands the chosen function on: [type]
 * says who asked (7: a menu slot of NortaVikFragment, 9: a gesture of FloatingIconSettingActivity),
 * [target] is the view or fragment to update, [host] the screen and [index] the slot or gesture.
 */
class ActionCallback(
    @JvmField val target: Any?,
    @JvmField val host: Any?,
    @JvmField val index: Int,
    @JvmField val type: Int,
)
