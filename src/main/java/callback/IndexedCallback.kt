package callback

/** A callback that stands for one of several roles of [target], chosen by [kind]. */
class IndexedCallback(val target: Any?, val kind: Int)
