package state

import androidx.lifecycle.MutableLiveData

// What the home screen shares about the floating ball: whether its service runs, a tip that waits to
// be shown on return (1-3, 0 for none), an event for the screen's return, and whether the user went
// to the overlay permission settings.
object OverlayState {
    val serviceRunning = MutableLiveData<Boolean>()
    val pendingTip = MutableLiveData<Int>()
    val resumeEvent = MutableLiveData<Boolean>()
    var serviceStarted = false
    var settingsOpened = false

    fun markSettingsOpened() {
        settingsOpened = true
    }
}
