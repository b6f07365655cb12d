package app.animation

/** A running transition that its animator ends. */
interface TransitionController {
    fun end()
}
