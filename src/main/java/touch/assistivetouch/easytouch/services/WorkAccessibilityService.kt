package touch.assistivetouch.easytouch.services

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import app.di.AppLiveData
import app.registry.AccessibilityHolder
import app.text.AppHelper

class WorkAccessibilityService : AccessibilityService() {

    companion object {
        init {
            AppHelper.decodeString("", "")
        }
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        AccessibilityHolder.service = this
        AppLiveData.accessibilityConnected.postValue(true)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }

    override fun onDestroy() {
        if (AccessibilityHolder.service == this) AccessibilityHolder.service = null
        super.onDestroy()
    }
}
