package app.util4

/** The frame a Lottie value callback is asked about: the keyframe span, its values and the progress within it. */
class CropBoxFrameGestureControl(@JvmField val kind: Int) {
    @JvmField
    var startFrame = 0f

    @JvmField
    var endFrame = 0f

    @JvmField
    var startValue: Any? = null

    @JvmField
    var endValue: Any? = null

    @JvmField
    var linearProgress = 0f

    @JvmField
    var interpolatedProgress = 0f

    @JvmField
    var overallProgress = 0f
}
