package app.event

/** A tap on a photo of the similar-photo list: where it is, its path and whether it is picked. */
data class ImageClickEvent(val listMode: Boolean, val position: Int, val path: String?, val selected: Boolean)
