package app.welcome

import app.analytics.EventTracker
import app.callback.ActionCallback
import app.startup.TaskRunner

/**
 * Callback that either runs a plain action or continues a [TaskRunner]
 * and records the "open_pass" event.
 */
class WelcomeDeferredAction : ActionCallback {

    private val type: Int
    private val target: Any

    constructor(action: Function0<Unit>) : super() {
        type = 1
        target = action
    }

    constructor(taskRunner: TaskRunner) : super() {
        type = 0
        target = taskRunner
    }

    override fun onAction() {
        when (type) {
            0 -> {
                (target as TaskRunner).runHandlerAction()
                EventTracker.logAd("open_pass")
            }
            else -> (target as Function0<*>).invoke()
        }
    }
}
