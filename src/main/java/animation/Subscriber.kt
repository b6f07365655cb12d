package animation

import frames.FrameValue

/** The playback parameters that a player reads from its audio sink (volume, speed, float output). */
interface Subscriber {
    fun getDefaultVolume(): Float

    fun getPlaybackRate(): Float

    fun isFloatSupported(value: Float): Boolean

    fun isFloatAccepted(value: Float): Boolean

    fun createUnsupportedResult(): FrameValue
}
