package animatable

import com.airbnb.lottie.value.Keyframe

/** An animated layer value read by MiscUtils: its keyframes, and the value type ([kind] 0 float, 2 integer, 3 point). */
class AnimatableValue(@JvmField val kind: Int, @JvmField val keyframes: List<Keyframe<*>>)

/** An animated list value (a shape, [kind] 5) read by MiscUtils. */
class AnimatableListValue(@JvmField val keyframes: List<Keyframe<*>>, @JvmField val kind: Int)
