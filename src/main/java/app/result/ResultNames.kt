package app.result

import app.state.StateNode

/** The activity result under the name that AppFlags' fragment-result kind reads it by. */
typealias ActivityResultData = androidx.activity.result.ActivityResult

/** An activity-result callback that also hears its owner's state move from one node to the next. */
interface ResultCallback : result.ResultCallback {
    fun onStateChanged(previous: StateNode?, current: StateNode?)
}
