package f1

/** The value a Lottie value callback of MultiHolder's kind 19 hands back for every frame. */
open class AnimationValue
