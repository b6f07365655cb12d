package utils

/** The screen density scale that Lottie applies to its values. */
object Dimensions {
    @JvmStatic
    fun dpScale(): Float = com.airbnb.lottie.utils.Utils.dpScale()
}
