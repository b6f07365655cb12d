// Stand-in for the media player's stream type listener (ExoPlayer is not served here).
package app.stream

fun interface SampleStream {
    fun onTypeChanged(type: Any?)
}

/** The source of the stream type that its listener is told. */
class TypeSource(@JvmField val type: Any?) {
    fun getType(): Any? = type
}
