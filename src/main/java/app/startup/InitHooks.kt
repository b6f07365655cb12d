package app.startup

/** The hooks registered to run when the feedback dialog shows; none are registered by default. */
object InitHooks {
    @JvmField
    val hooks = ArrayList<Any>()
}
