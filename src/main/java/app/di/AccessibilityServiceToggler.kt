/*
 * After a one-second suspension, decides whether the accessibility service needs to be restarted,
 * and records in AccessibilityRateHelper.shown that the decision is settled. Every read and write
 * of that flag happens while holding the AccessibilityRateHelper monitor, so concurrent callers
 * see one consistent value. When permission is granted but AppUtils holds no live service info, a
 * running instance is stopped and a fresh start is attempted. On API 26 and later the start is
 * deferred, leaving the flag false, while CoroutineLauncher reports blocked or the lead screen has
 * not been shown.
 */
package app.di

import touch.assistivetouch.easytouch.services.WorkAccessibilityService as AccessibilityService
import android.content.Intent
import android.os.Build
import app.device.toggles.AccessibilityRateHelper
import logging.log
import u6.AppUtils
import app.text.AppHelper
import touch.assistivetouch.easytouch.AppApplication

class AccessibilityServiceToggler(private val application: AppApplication) {
    
    suspend fun syncState() {
        // The delay runs before the lock is taken, so waiting callers do not hold the monitor.
        kotlinx.coroutines.delay(1000L)
        
        synchronized(AccessibilityRateHelper) {
            val context = application
            // Once shown is true, later calls only log and change nothing.
            if (AccessibilityRateHelper.shown) {
                log(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
            } else {
                log(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
                // Without permission no start is tried, but the flag is still set, so later calls
                // stop at the check above.
                if (!AccessibilityRateHelper.isAccessibilityPermissionGranted(context)) {
                    AccessibilityRateHelper.shown = true
                    log(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
                } else {
                    // A missing service reference and a null serviceInfo are both treated as a
                    // disconnected service.
                    if (AppUtils.accessibilityService?.serviceInfo == null) {
                        val isRunning = AccessibilityRateHelper.isServiceRunning(context, AccessibilityService::class.java.canonicalName)
                        if (isRunning) {
                            runCatching {
                                log(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
                                // A failure here is only printed, and the start below is still
                                // attempted.
                                context.stopService(Intent(context, AccessibilityService::class.java))
                            }.onFailure { it.printStackTrace() }
                        }
                        runCatching {
                            if (Build.VERSION.SDK_INT >= 26 && (app.coroutine.CoroutineLauncher.isBlocked() || !LeadActivityGate.permissionLeadShown)) {
                                log(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
                                // Leaving the block here keeps shown false, so the next call
                                // retries the whole sequence.
                                return@synchronized
                            }
                            context.startService(Intent(context, AccessibilityService::class.java))
                            AccessibilityRateHelper.shown = true
                            log(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
                        }.onFailure { it.printStackTrace() }
                    } else {
                        AccessibilityRateHelper.shown = true
                        log(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
                    }
                }
            }
        }
    }
}
