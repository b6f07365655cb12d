/*
 * Shows and edits a JSON configuration string that AdSdk keeps. When the screen opens, initData
 * loads the saved string into config, or fills in defaults if the string is empty or won't parse,
 * and refreshSwitches then copies config into the switches and text fields. Save reads every
 * widget back into a new JSONObject. The per-flag switches go into a nested object that is stored
 * as a string. The result is written with AdSdk.saveConfig, and AdRemoteSettings.load runs after
 * it. Reset writes the defaults, saves them, refreshes the widgets and calls the same load. Every
 * use of AdSdk.instance first goes through ensureInitialized.
 */
package touch.assistivetouch.easytouch.debug

import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import sdk.AdSdk
import app.core.BaseActivity
import listener.CheckedChangeListener
import app.prefs.AdRemoteSettings
import app.text.AppHelper
import touch.assistivetouch.easytouch.R
import app.dispatch.AppUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Debug screen whose widgets mirror the keys of one stored JSON config, with one nested object of
 * integer flags.
 */
class DebugServerActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }


    /**
     * lazy looks each view up once, on first access, and keeps the result even if it is null.
     * Every use goes through ?., so a view missing from the layout is skipped rather than
     * crashing.
     */
    private val sandboxSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_admob_sandbox) }
    private val testServerSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_test_server) }
    private val logSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_log_server) }
    private val mockSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_purchase_mock) }
    private val cacheSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_cache) }
    private val retrySwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_retry) }
    private val compressSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_compress) }
    private val encryptSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_encrypt) }
    private val proxySwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_proxy) }
    private val debugSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_debug) }
    private val verboseSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_verbose) }
    private val headerSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_header) }
    private val authSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_auth) }
    private val sslSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_ssl) }
    private val fallbackSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_fallback) }
    private val retainSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_retain) }
    private val analyticsSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_analytics) }
    private val offlineSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_authorize_offline) }
    /**
     * remoteSwitch belongs with the top-level string values, not with the nested flag object above
     * it.
     */
    private val remoteSwitch by lazy { findViewById<SwitchCompat>(R.id.sb_remote) }

    /**
     * These fields show top-level config values. All of them except the host are read back with
     * optLong.
     */
    private val intervalInput by lazy { findViewById<EditText>(R.id.et_authorize_interval) }
    private val retryInput by lazy { findViewById<EditText>(R.id.et_authorize_max_retry) }
    private val timeoutInput by lazy { findViewById<EditText>(R.id.et_authorize_timeout) }
    private val sizeInput by lazy { findViewById<EditText>(R.id.et_authorize_size) }
    private val hostInput by lazy { findViewById<EditText>(R.id.et_authorize_server_host) }
    private val portInput by lazy { findViewById<EditText>(R.id.et_authorize_server_port) }

    /**
     * Holds the config as last loaded or reset. The save path builds its own object and never
     * writes it back here, so after a save this field still holds the earlier values.
     */
    private var config = JSONObject()

    /**
     * The !! throws if the layout has no view with this id.
     */
    override fun getHeightTrackedViews() = AppUtils.toSingletonList(findViewById<View>(R.id.ll_admob_promise)!!)

    override fun getLayoutId() = R.layout.activity_debug_server

    override fun initViews() {}

    override fun initData() {
        (findViewById<View>(R.id.sb_fast_mode) as SwitchCompat).apply {
            AdSdk.instance.also { it.ensureInitialized(this@DebugServerActivity) }
            setChecked(false)
            // The listener is attached after setChecked(false), so that first change does not
            // reach it.
            setOnCheckedChangeListener(CheckedChangeListener(this@DebugServerActivity, 2))
        }

        val sdk = AdSdk.instance.also { it.ensureInitialized(this) }
        // TextUtils.isEmpty treats both null and "" as empty, so either case takes the defaults
        // branch.
        if (TextUtils.isEmpty(sdk.getConfig())) {
            // default value
            resetDefaults()
        } else {
            try {
                val sdk = AdSdk.instance.also { it.ensureInitialized(this) }
                // config is replaced only if parsing succeeds.
                config = JSONObject(sdk.getConfig())
            } catch (e: JSONException) {
                e.printStackTrace()
                // On a parse error, config is still the empty object it started as, so
                // resetDefaults writes the defaults into it.
                resetDefaults()
            }
        }
        // This runs on both branches, so the widgets always match config once initData returns.
        refreshSwitches()
    }

    /**
     * Writes default entries into config with put, which replaces values under the same keys and
     * leaves any other keys in place. It then saves, redraws the widgets and calls
     * AdRemoteSettings.load, in that order.
     */
    fun resetDefaults() {
        config.put(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
        config.put(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
        config.put(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
        config.put(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
        config.put(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
        config.put(AppHelper.decodeString("", ""), 0L)
        // 2 * DateUtils.MINUTE_IN_MILLIS = 2 * 60000 = 120000, a millisecond value stored as a
        // Long.
        config.put(AppHelper.decodeString("", ""), (2 * DateUtils.MINUTE_IN_MILLIS))
        config.put(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
        config.put(
            AppHelper.decodeString("", ""),
            AppHelper.decodeString("", "")
        )
        val sdk = AdSdk.instance.also { it.ensureInitialized(this) }
        // The defaults are saved before the widgets are redrawn and before the load call that
        // follows.
        sdk.saveConfig(config.toString())

        refreshSwitches()

        AdRemoteSettings.instance.load(applicationContext)
    }

    /**
     * One try covers every widget. If any step throws, the widgets after it keep their old state
     * and the ones before it keep their new state. For example, a nested value that is not valid
     * JSON fails at the parse below, after the four top switches are already set.
     */
    fun refreshSwitches() {
        try {
            // optString returns "" for a missing key, and that "" is compared like any stored
            // value.
            sandboxSwitch?.setChecked(
                config.optString(AppHelper.decodeString("", "")) != AppHelper.decodeString("", "")
            )
            testServerSwitch?.setChecked(
                config.optString(AppHelper.decodeString("", "")) != AppHelper.decodeString("", "")
            )
            logSwitch?.setChecked(
                config.optString(AppHelper.decodeString("", "")) != AppHelper.decodeString("", "")
            )
            // Here a missing key falls back to the second argument before the comparison.
            mockSwitch?.setChecked(
                config.optString(
                    AppHelper.decodeString("", ""), AppHelper.decodeString("", "")
                ) == AppHelper.decodeString("", "")
            )

            // The flags are stored as a JSON string, not a nested object, and are parsed here. If
            // the key is missing, optString gives "", JSONObject("") throws, and the catch below
            // logs the error.
            val remote =
                JSONObject(config.optString(AppHelper.decodeString("", "")))
            // optInt returns 0 for a missing or non-numeric value, so such a flag shows as off.
            // Any non-zero number shows as on.
            cacheSwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            retrySwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            compressSwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            encryptSwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            headerSwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            debugSwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            verboseSwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            proxySwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            authSwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            sslSwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            retainSwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            fallbackSwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            analyticsSwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)
            offlineSwitch?.setChecked(remote.optInt(AppHelper.decodeString("", "")) != 0)

            remoteSwitch?.setChecked(
                config.optString(AppHelper.decodeString("", "")) == AppHelper.decodeString("", "")
            )

            // Save stores these values as text. optLong still reads a numeric string, so "120000"
            // shows as 120000, while text like "abc" shows as 0 on the next load.
            intervalInput?.setText(config.optLong(AppHelper.decodeString("", "")).toString())
            retryInput?.setText(config.optLong(AppHelper.decodeString("", "")).toString())
            timeoutInput?.setText(config.optLong(AppHelper.decodeString("", "")).toString())
            sizeInput?.setText(config.optLong(AppHelper.decodeString("", "")).toString())
            // The host is the only field read back as a string.
            hostInput?.setText(config.optString(AppHelper.decodeString("", "")))
            portInput?.setText(config.optLong(AppHelper.decodeString("", "")).toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the action by view id. Ids not listed here do nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.tv_reset -> resetDefaults()
            // Save starts from an empty object, so any key not written below is dropped from the
            // stored config.
            R.id.tv_save -> {
                val sdk = AdSdk.instance.also { it.ensureInitialized(this) }
                val json = JSONObject()
                // Each top-level switch is stored as one of two strings, which refreshSwitches
                // compares against when loading.
                json.put(
                    AppHelper.decodeString("", ""),
                    if (sandboxSwitch?.isChecked == true) {
                        AppHelper.decodeString("", "")
                    } else {
                        AppHelper.decodeString("", "")
                    }
                )
                json.put(
                    AppHelper.decodeString("", ""),
                    if (testServerSwitch?.isChecked == true) {
                        AppHelper.decodeString("", "")
                    } else {
                        AppHelper.decodeString("", "")
                    }
                )
                json.put(
                    AppHelper.decodeString("", ""),
                    if (logSwitch?.isChecked == true) {
                        AppHelper.decodeString("", "")
                    } else {
                        AppHelper.decodeString("", "")
                    }
                )
                json.put(
                    AppHelper.decodeString("", ""),
                    if (mockSwitch?.isChecked == true) {
                        AppHelper.decodeString("", "")
                    } else {
                        AppHelper.decodeString("", "")
                    }
                )


                // Flags are written as 1 or 0, matching the optInt(...) != 0 test in
                // refreshSwitches.
                val remote = JSONObject()
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (cacheSwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (retrySwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (compressSwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (encryptSwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (headerSwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (debugSwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (verboseSwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (proxySwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (authSwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (sslSwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (retainSwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (fallbackSwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (analyticsSwitch?.isChecked == true) 1 else 0
                )
                remote.put(
                    AppHelper.decodeString("", ""),
                    if (offlineSwitch?.isChecked == true) 1 else 0
                )
                // Stored as a string, because refreshSwitches reads it with optString and then
                // parses it.
                json.put(
                    AppHelper.decodeString("", ""),
                    remote.toString()
                )

                // Text is saved as typed, with no check. If the view is null, ?.text yields null,
                // and null.toString() gives the text "null", which optLong later reads as 0.
                json.put(
                    AppHelper.decodeString("", ""),
                    intervalInput?.text.toString()
                )
                json.put(
                    AppHelper.decodeString("", ""),
                    retryInput?.text.toString()
                )
                json.put(
                    AppHelper.decodeString("", ""),
                    timeoutInput?.text.toString()
                )
                json.put(
                    AppHelper.decodeString("", ""),
                    sizeInput?.text.toString()
                )
                json.put(
                    AppHelper.decodeString("", ""),
                    hostInput?.text.toString()
                )
                json.put(
                    AppHelper.decodeString("", ""),
                    portInput?.text.toString()
                )
                json.put(
                    AppHelper.decodeString("", ""),
                    if (remoteSwitch?.isChecked == true) {
                        AppHelper.decodeString("", "")
                    } else {
                        AppHelper.decodeString("", "")
                    }
                )

                // The new config is saved before AdRemoteSettings.load is called.
                sdk.saveConfig(json.toString())

                // Unlike reset, save does not call refreshSwitches, so the widgets keep showing
                // exactly what was typed.
                AdRemoteSettings.instance.load(applicationContext)
            }
        }
    }
}
