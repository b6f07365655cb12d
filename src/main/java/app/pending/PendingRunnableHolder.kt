package app.pending

/** Holds a task that runs once, when its TaskRunnable comes up. */
class PendingRunnableHolder {
    var runnable: Runnable? = null
}
