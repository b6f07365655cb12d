// Stand-in for an animation library's keyframe under its shrunk name (its library is not served here).
package panel

/** A keyframe: static when its start and end values are the same. */
interface PanelItem {
    fun isStatic(): Boolean
}
