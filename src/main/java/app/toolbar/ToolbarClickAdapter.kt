package app.toolbar

/** A toolbar's menu click listener that hands clicks on to the action bar it belongs to. */
class ToolbarClickAdapter(@JvmField val actionBar: Any?)
