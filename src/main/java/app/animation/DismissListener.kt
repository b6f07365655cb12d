package app.animation

import android.animation.Animator

/** A transition that keeps the animators it runs, so that it can end or cancel them together. */
open class DismissListener {
    val animators = ArrayList<Animator>()
}
