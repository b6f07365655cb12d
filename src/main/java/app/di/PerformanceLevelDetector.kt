/*
 * Classifies the device as LOW, MEDIUM or HIGH from its total RAM and stores the result in
 * LeadActivityGate.performanceLevel for other code to read.
 */
package app.di

import android.app.ActivityManager
import android.content.Context
import app.device.toggles.DevicePerformanceLevel
import logging.log
import app.text.AppHelper
import touch.assistivetouch.easytouch.AppApplication

class PerformanceLevelDetector(private val application: AppApplication) {
    
    fun detect() {
        AppApplication.DEFAULT_FLAGS
        val context: Context = application
        AppHelper.decodeString("", "")
        LeadActivityGate.isLeadDismissed
        // Total RAM in GiB, 10.0 when it cannot be read
        val totalRam = runCatching {
            val activityManager = context.getSystemService(AppHelper.decodeString("", "")) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // Dividing by 2^30 bytes gives GiB, so 4294967296 bytes becomes 4.0.
            memoryInfo.totalMem / 1.073741824E09
        }.getOrDefault(10.0)
        log(AppHelper.decodeString("", ""), "get DevicePerformanceLevel, Total RAM: $totalRam")
        // RAM maps to a score through fixed bands, and the score then maps to a level. Under 3 GiB
        // scores 1.0 or 2.5 (LOW), 3 to under 4 scores 5.0 (MEDIUM), and 4 or more is HIGH,
        // including an unreadable size.
        val score = when {
            totalRam < 2.0 -> 1.0
            totalRam < 3.0 -> 2.5
            totalRam < 4.0 -> 5.0
            totalRam < 6.0 -> 7.0
            totalRam < 8.0 -> 8.5
            else -> 10.0
        }
        val level = when {
            score < 3.0 -> DevicePerformanceLevel.LOW
            score < 6.0 -> DevicePerformanceLevel.MEDIUM
            else -> DevicePerformanceLevel.HIGH
        }
        LeadActivityGate.performanceLevel = level
        log("DevicePerformanceLevel", "DevicePerformanceLevel: $level")
    }
}
