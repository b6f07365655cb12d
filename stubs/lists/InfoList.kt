// Stand-in for the media player's immutable list (ExoPlayer is not served here).
package lists

object InfoList {
    @JvmField
    val EMPTY: List<Any?> = emptyList()
}
