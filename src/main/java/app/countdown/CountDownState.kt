package app.countdown

/** Counts [remaining] steps down, one each time its TaskRunnable runs, and reports the end once. */
abstract class CountDownState(var remaining: Long) {
    val lock = Any()

    var cancelled = false

    abstract fun onError(error: Exception)

    abstract fun onFinished()
}
