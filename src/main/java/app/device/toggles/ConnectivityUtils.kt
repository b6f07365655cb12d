/*
 * Wraps Bluetooth, Wi-Fi, audio and system-setting access in calls that catch failures and return
 * fallback values (false, 0 or the normal ringer mode) instead of throwing. Brand and SDK checks
 * decide whether Bluetooth is toggled directly, handed to the keep-alive service, or left to a
 * screen opened through startActivitySafely. The direct path runs in a CoroutineLauncher coroutine
 * and reports through the optional FlashlightCallbacks. The volume getters also feed restoreVolume
 * and the step functions in this package, which use them to clamp targets. Brand and service names
 * come from AppHelper.decodeString at each call.
 */
package app.device.toggles

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import app.accessibility.util.BrandUtils
import app.coroutine.CoroutineLauncher
import app.dispatch.AppUtils
import app.text.AppHelper
import logging.log
import touch.assistivetouch.easytouch.services.KeepAliveService
import app.accessibility.util.AppHelper as ReportHelper

object ConnectivityUtils {

    /**
     * Log tag used by isBluetoothOn and isWifiOn.
     */
    val TAG: String = AppHelper.decodeString("", "")

    /**
     * Returns the adapter's own result for enable or disable, and any exception thrown by that
     * call yields false.
     */
    fun setBluetoothEnabled(bluetoothAdapter: BluetoothAdapter, enable: Boolean): Boolean {
        return runCatching { if (enable) bluetoothAdapter.enable() else bluetoothAdapter.disable() }
            .getOrDefault(false)
    }

    /**
     * Decides by brand and SDK level whether callers must release the callback before toggling.
     * Brands are compared case-insensitively, and only the first matching branch applies; for
     * example, a device of the first brand on SDK 30 gives true, but on SDK 28 it gives false.
     */
    fun needsBluetoothWorkaround(): Boolean {
        when {
            Build.BRAND.equals(AppHelper.decodeString("", ""), true) -> {
                return Build.VERSION.SDK_INT in 29..32
            }

            Build.BRAND.equals(AppHelper.decodeString("", ""), true) -> {
                // Only the two exact levels 23 and 28 qualify here, not the range between them.
                return arrayOf(23, 28).contains(Build.VERSION.SDK_INT)
            }

            // Two brands share one rule, which is true only on SDK 28.
            Build.BRAND.equals(AppHelper.decodeString("", ""), true) ||
                Build.BRAND.equals(AppHelper.decodeString("", ""), true) -> {
                return Build.VERSION.SDK_INT == 28
            }

            else -> {
                return false
            }
        }
    }

    /**
     * STATE_TURNING_ON counts as on, so a radio that is still starting reports true; a missing
     * manager or adapter, or any exception, gives false.
     */
    fun isBluetoothOn(context: Context): Boolean {
        return runCatching {
            val bluetoothManager =
                context.getSystemService(AppHelper.decodeString("", "")) as BluetoothManager?
            var isOn = false
            bluetoothManager?.adapter?.let { bluetoothAdapter ->
                val state = bluetoothAdapter.state
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_TURNING_ON) {
                    isOn = true
                }
            }
            log(TAG, "getBluetoothState: $isOn")
            isOn
        }
            .getOrDefault(false)
    }

    /**
     * Returns 0 when the lookup, cast or call fails, so callers that clamp against this value then
     * get a ceiling of 0.
     */
    fun getMaxStreamVolume(streamType: Int, context: Context): Int {
        return runCatching {
            context.getSystemService(AppHelper.decodeString("", ""))
                .let { it as AudioManager }
                .getStreamMaxVolume(streamType)
        }.onFailure { exception ->
            exception.printStackTrace()
        }.getOrDefault(0)
    }

    /**
     * getStreamMinVolume exists only from SDK 28, so older versions and failures both report 0,
     * which volumeDownStep then uses as its floor.
     */
    fun getMinStreamVolume(streamType: Int, context: Context): Int {
        if (Build.VERSION.SDK_INT >= 28) {
            return runCatching {
                context.getSystemService(AppHelper.decodeString("", ""))
                    .let { it as AudioManager }
                    .getStreamMinVolume(streamType)
            }.onFailure { exception ->
                exception.printStackTrace()
            }.getOrDefault(0)
        }
        return 0
    }

    /**
     * Falls back to RINGER_MODE_NORMAL rather than 0, so a failed read looks like the normal
     * ringer state.
     */
    fun getRingerMode2(context: Context): Int {
        return runCatching {
            context.getSystemService(AppHelper.decodeString("", ""))
                .let { it as AudioManager }.ringerMode
        }.onFailure { exception ->
            exception.printStackTrace()
        }.getOrDefault(AudioManager.RINGER_MODE_NORMAL)
    }

    /**
     * Returns defaultValue when the key is absent, after reporting the SettingNotFoundException;
     * other exceptions are not caught here.
     */
    fun getSystemSettingInt(context: Context, defaultValue: Int, key: String): Int {
        var int: Int = defaultValue
        try {
            int = Settings.System.getInt(context.contentResolver, key)
        } catch (e: Settings.SettingNotFoundException) {
            ReportHelper.reportException(AppHelper.decodeString("", ""), e)
        }
        return int
    }

    /**
     * Current level of the stream, or 0 on any failure; volumeDownStep and volumeUpStep read it to
     * compute their next level.
     */
    fun getStreamVolume2(streamType: Int, context: Context): Int {
        return runCatching {
            context.getSystemService(AppHelper.decodeString("", ""))
                .let { it as AudioManager }
                .getStreamVolume(streamType)
        }.onFailure { exception ->
            exception.printStackTrace()
        }.getOrDefault(0)
    }

    /**
     * The lookup goes through the application context, and WIFI_STATE_ENABLING counts as on; a
     * null manager or any exception gives false.
     */
    fun isWifiOn(context: Context): Boolean {
        return runCatching {
            val wifiManager =
                context.applicationContext.getSystemService(AppHelper.decodeString("", "")) as WifiManager?
            var isOn = false
            if (wifiManager != null) {
                val wifiState = wifiManager.wifiState
                if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_ENABLING) {
                    isOn = true
                }
            }
            log(TAG, "getWifiState: $isOn")
            isOn
        }.getOrDefault(false)
    }

    /**
     * True only on SDK 31 and 32, and only when the brand differs from the decoded name.
     */
    fun needsAndroid12Fallback(): Boolean {
        return Build.VERSION.SDK_INT in 31..32 &&
            !Build.BRAND.equals(AppHelper.decodeString("", ""), true)
    }

    /**
     * Toggles Bluetooth according to SDK level and brand. It returns true only on the paths that
     * start an activity and pause the callback, whatever startActivitySafely reports. Every direct
     * or delegated path returns false, even when a background toggle was started, so the result
     * does not say whether the radio changed. mode matters only on SDK 31–32 when the permission
     * is missing: 0 sends a plain action to the keep-alive service, and any other value sends the
     * action with 11 and mode.
     */
    fun setRadioEnabled(
        context: Context,
        enable: Boolean,
        callback: FlashlightCallbacks?,
        mode: Int
    ): Boolean {
        val bluetoothManager: BluetoothManager?
        when {
            Build.VERSION.SDK_INT < 31 -> {
                when {
                    Build.BRAND.equals(AppHelper.decodeString("", ""), true) -> {
                        val intent = Intent(AppHelper.decodeString("", "")).apply {
                            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivitySafely(
                            context,
                            intent,
                            AppHelper.decodeString("", "")
                        )
                        callback?.pause()
                        return true
                    }

                    else -> {
                        // Below SDK 31 the default adapter is used directly, and nothing happens
                        // when it is absent or already in the requested state.
                        BluetoothAdapter.getDefaultAdapter()?.let { bluetoothAdapter ->
                            if (bluetoothAdapter.isEnabled != enable) {
                                // On devices that need the workaround, the callback is released
                                // before the coroutine starts the toggle.
                                needsBluetoothWorkaround().let { if (it) callback?.release() }
                                // The toggle runs asynchronously, so this method returns before
                                // the adapter state changes.
                                CoroutineLauncher.launch { bluetoothStateFlowBuilder(bluetoothAdapter, enable, callback) }
                                return false
                            }
                        }
                        return false
                    }
                }
            }

            Build.VERSION.SDK_INT in 31..32 -> {
                when {
                    Build.BRAND.equals(AppHelper.decodeString("", ""), true) -> {
                        val intent = Intent(AppHelper.decodeString("", "")).apply {
                            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivitySafely(
                            context,
                            intent,
                            AppHelper.decodeString("", "")
                        )
                        callback?.pause()
                        return true
                    }

                    else -> {
                        // On SDK 31–32 the adapter comes from BluetoothManager instead of
                        // getDefaultAdapter.
                        bluetoothManager =
                            context.getSystemService(AppHelper.decodeString("", "")) as BluetoothManager?
                        bluetoothManager?.let(BluetoothManager::getAdapter)
                            ?.let { bluetoothAdapter ->
                                if (bluetoothAdapter.isEnabled != enable) {
                                    // When the permission checked here is missing, the work goes
                                    // to the keep-alive service and the callback is paused; if
                                    // that service is null, nothing is sent.
                                    if (!AppUtils.hasPermission(
                                            context,
                                            AppHelper.decodeString("", "")
                                        )
                                    ) {
                                        when (mode) {
                                            0 -> {
                                                AppUtils.keepAliveService?.let { service ->
                                                    service.sendAction(
                                                        AppHelper.decodeString("", "")
                                                    )
                                                }
                                            }

                                            else -> {
                                                AppUtils.keepAliveService?.let { service ->
                                                    service.sendAction(
                                                        AppHelper.decodeString("", ""),
                                                        11,
                                                        mode
                                                    )
                                                }
                                            }
                                        }

                                        callback?.pause()
                                        return false
                                    }
                                    // With the permission granted, the same release-then-launch
                                    // order as the older path applies, but through the alternate
                                    // flow builder.
                                    needsBluetoothWorkaround().let { if (it) callback?.release() }
                                    CoroutineLauncher.launch {
                                        bluetoothStateFlowBuilderAlt(
                                            bluetoothAdapter,
                                            enable,
                                            callback
                                        )
                                    }
                                }
                                return false
                            }
                        return false
                    }
                }
            }

            // From SDK 33 on, every brand is sent to an activity instead of having the adapter
            // toggled.
            Build.VERSION.SDK_INT >= 33 -> {
                val intent = Intent(AppHelper.decodeString("", "")).apply {
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivitySafely(
                    context,
                    intent,
                    AppHelper.decodeString("", "")
                )
                callback?.pause()
                return true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Returns the result of Settings.System.putInt, or false after reporting the exception when
     * the write throws.
     */
    fun putSystemSettingInt(context: Context, value: Int, key: String): Boolean {
        val string = AppHelper.decodeString("", "")
        return runCatching {
            Settings.System.putInt(context.contentResolver, key, value)
        }.onFailure { exception -> ReportHelper.reportException(string, exception) }
            .getOrDefault(false)
    }

    /**
     * Does nothing unless requestNotificationPolicyAccess returns true. The change then runs in a
     * coroutine, so this method returns at once, and failures are only printed.
     */
    fun restoreVolume(context: Context, streamType: Int, targetVolume: Int) {
        if (AppUtils.requestNotificationPolicyAccess(context)) {
            CoroutineLauncher.launch {
                runCatching {
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // Brand group two moves in single ADJUST_RAISE or ADJUST_LOWER steps, each
                    // showing the volume UI; other brands set the level in one call.
                    if (BrandUtils.isBrandGroupTwo()) {
                        // Step toward the target one notch at a time
                        var steps = targetVolume - audioManager.getStreamVolume(streamType)
                        // For example, target 5 with current 2 gives steps 3, so three raises run,
                        // while target 1 with current 4 gives three lowers. The counter changes by
                        // one on each pass whatever the stream does, so the loop ends after
                        // |steps| calls.
                        while (steps != 0) {
                            if (steps > 0) {
                                audioManager.adjustStreamVolume(
                                    streamType,
                                    AudioManager.ADJUST_RAISE,
                                    AudioManager.FLAG_SHOW_UI
                                )
                                steps--
                            } else {
                                audioManager.adjustStreamVolume(
                                    streamType,
                                    AudioManager.ADJUST_LOWER,
                                    AudioManager.FLAG_SHOW_UI
                                )
                                steps++
                            }
                        }
                    } else {
                        // Only the upper bound is clamped; for example, target 20 with max 15 sets
                        // 15, and target 7 is used as is.
                        val maxVolume =
                            getMaxStreamVolume(streamType, context)
                        audioManager.setStreamVolume(
                            streamType,
                            if (targetVolume > maxVolume) maxVolume else targetVolume,
                            AudioManager.FLAG_SHOW_UI
                        )
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }
        }
    }

    /**
     * Starts the intent and returns true, or reports the exception under the given tag and returns
     * false; setRadioEnabled ignores this result.
     */
    fun startActivitySafely(context: Context, intent: Intent, tag: String): Boolean {
        return runCatching { context.startActivity(intent); true }
            .onFailure { exception ->
                ReportHelper.reportException(tag, exception)
            }.getOrDefault(false)
    }
}
