package app.adapter

/**
 * Link between a row of the similar-photo list and its two inner lists. Kind 26 is the pager's link
 * (thumbnail adapter, list adapter, row binding, the row's group); kind 27 is the thumbnails' link
 * (list adapter, row holder, row binding, pager adapter).
 */
class DispatchAdapter(
    @JvmField val childAdapter: Any?,
    @JvmField val listAdapter: Any?,
    @JvmField val binding: Any?,
    @JvmField val group: Any?,
    @JvmField val kind: Int,
)
