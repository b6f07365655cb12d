package events

import androidx.lifecycle.MutableLiveData

/** App-wide events that a screen posts on leaving, for the home screen: the action it asks for next. */
object AppEvents {
    @JvmField
    val pendingAction = MutableLiveData<Int>()
}
