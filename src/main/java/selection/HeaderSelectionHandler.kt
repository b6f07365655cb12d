package selection

/**
 * Link of the date-header rows to their list: the list adapter ([target]) and whether the list shows
 * rows rather than a grid ([busy]).
 */
class HeaderSelectionHandler(@JvmField val target: Any, @JvmField val busy: Boolean)
