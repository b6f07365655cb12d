package events

import androidx.lifecycle.MutableLiveData

/** Posted when the menu panel's style (colour, opacity) changed, so that an open panel redraws. */
object MenuStyleEvents {
    @JvmField
    val styleChanged = MutableLiveData<Boolean>()
}
