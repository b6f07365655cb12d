package app.model

import android.graphics.drawable.Drawable

/**
 * An app of the favourites page or of the app list: its label, package and icon. In the
 * favourites grid [position] is its slot and [type] tells an app (-4) from an empty slot (-3)
 * and the centre button (-2).
 */
class AppItem(
    var label: String,
    val packageName: String,
    val icon: Drawable?,
    val position: Int,
    val type: Int,
) {
    constructor(packageName: String, label: String, icon: Drawable?) : this(label, packageName, icon, -1, -4)

    /** The key the app list is sorted by (the label, in pinyin for Chinese labels). */
    var sortKey: String = label

    val text: String
        get() = label

    val id: Int
        get() = type
}
