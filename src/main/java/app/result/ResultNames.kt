package app.result

import app.state.StateNode

/** An activity-result callback that also hears its owner's state move from one node to the next. */
interface ResultCallback : result.ResultCallback {
    fun onStateChanged(previous: StateNode?, current: StateNode?)
}
