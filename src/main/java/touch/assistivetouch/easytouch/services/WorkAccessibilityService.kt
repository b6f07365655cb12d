/*
 * Publishes the connected accessibility service to a shared holder and signals the connection
 * through a LiveData flag. It ignores every event and interruption.
 */
package touch.assistivetouch.easytouch.services

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import app.di.AppLiveData
import u6.AppUtils as AccessibilityHolder
import app.text.AppHelper

class WorkAccessibilityService : AccessibilityService() {

    companion object {
        init {
            AppHelper.decodeString("", "")
        }
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        AccessibilityHolder.accessibilityService = this
        AppLiveData.accessibilityConnected.postValue(true)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }

    override fun onDestroy() {
        // Cleared only while the holder still points at this instance, so a newer connection is
        // not dropped.
        if (AccessibilityHolder.accessibilityService == this) AccessibilityHolder.accessibilityService = null
        super.onDestroy()
    }
}
