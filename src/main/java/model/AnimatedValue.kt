package model

import animation.ResultModel

/** A value animated by keyframes. */
interface AnimatedValue {
    fun getKeyframes(): List<Any?>

    fun isStatic(): Boolean

    fun createAnimation(): ResultModel
}
