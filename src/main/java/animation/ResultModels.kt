package animation

/** An animation made from keyframes. */
open class ResultModel(@JvmField val keyframes: List<*>)

/** An animation that holds one value: [kind] tells what the value is. */
class StaticResultModel(@JvmField val kind: Int, keyframes: List<*>) : ResultModel(keyframes)

/** An animation between its keyframes. */
class KeyframeResultModel(keyframes: List<*>) : ResultModel(keyframes)
