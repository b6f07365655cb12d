/*
 * Keeps app-wide usage counters and one-time flags in memory, backed by values stored through
 * PreferenceStore, and turns UI actions into analytics events. Each stored property reads its
 * in-memory field first. On the first read it falls back to the stored value and caches that;
 * setters update the cache and then write through. Every log helper ends in the three-argument
 * logEvent, which needs AppApplication.instance, initializes AdSdk and sends a Bundle with the
 * event name under "action" for a scene. Several helpers check isNewUser or a once-only flag to
 * choose between the "newflow" scene and the regular one.
 */
package app.analytics

import android.os.Build
import android.os.Bundle
import sdk.AdSdk
import app.prefs.PreferenceStore
import u6.AppUtils
import touch.assistivetouch.easytouch.AppApplication

object EventTracker {

    /**
     * Null means not yet read; isNewUser fills it from "new_user_sp", and resetNewUserSp sets it
     * to false.
     */
    var newUserSp: Boolean? = null
    /**
     * Cache behind needCount; it stays null until the first read or until resetNeedCount runs.
     */
    var cachedNeedCount: Boolean? = null

    /**
     * Cached once-only flags that logMenuSwitchDone uses for the two page-turn modes;
     * newUserFlowSaved plays the same role for logSaveClick.
     */
    var menuTurnPageButton: Boolean? = null
    var menuTurnPageSwipe: Boolean? = null
    var newUserFlowSaved: Boolean? = null

    /**
     * The setter updates the cache even when there is no application context, so the value then
     * lives only in memory until release clears it.
     */
    var firstOpenTime: Long
        set(value) {
            cachedFirstOpenTime = value
            AppApplication.instance?.applicationContext?.let {
                PreferenceStore.putLong(PreferenceStore.getInstance(it), "app_first_open_time", value)
            }
        }
        get() {
            // Cache first, then the stored "app_first_open_time" (0 when absent); with no context
            // the result is 0 and nothing is cached, so a later read tries storage again.
            val cached = cachedFirstOpenTime
            if (cached != null) return cached
            return (AppApplication.instance?.applicationContext)?.let {
                PreferenceStore.getInstance(it).prefs.getLong("app_first_open_time", 0L)
            }?.also { cachedFirstOpenTime = it }
                ?: 0L
        }

    /**
     * Follows the same cache-then-storage pattern as firstOpenTime, for "app_open_count".
     */
    var openCount: Int
        set(value) {
            cachedOpenCount = value
            AppApplication.instance?.applicationContext?.let {
                PreferenceStore.putInt(PreferenceStore.getInstance(it), "app_open_count", value)
            }
        }
        get() {
            val cached = cachedOpenCount
            if (cached != null) return cached
            return (AppApplication.instance?.applicationContext)?.let {
                PreferenceStore.getInstance(it).getInt(0, "app_open_count")
            }?.also { cachedOpenCount = it }
                ?: 0
        }

    /**
     * Read-only here, since nothing in this object writes "app_panel_show_count", so the cached
     * value stays until release clears it.
     */
    val panelShowCount: Int
        get() {
            val cached = cachedPanelShowCount
            if (cached != null) return cached
            return (AppApplication.instance?.applicationContext)?.let {
                PreferenceStore.getInstance(it).getInt(0, "app_panel_show_count")
            }?.also { cachedPanelShowCount = it }
                ?: 0
        }

    var cachedOpenCount: Int? = null
    var cachedPanelShowCount: Int? = null

    var cachedFirstOpenTime: Long? = null

    /**
     * Each read first makes sure AdSdk is initialized when a context exists, even when the answer
     * then comes from the cache.
     */
    val isNewUser: Boolean
        get() {
            AppApplication.instance?.applicationContext?.let {
                AdSdk.instance.ensureInitialized(it)
            }
            newUserSp?.let { return it }
            // A missing stored value counts as a new user (default true), but with no application
            // context the result is false and is not cached.
            return (AppApplication.instance?.applicationContext)?.let {
                PreferenceStore.getInstance(it).getBoolean("new_user_sp", true)
            }?.also { newUserSp = it }
                ?: false
        }

    // Drops the cached values, so that the next reads come from the stored ones
    fun release() {
        // Only these four caches are cleared; newUserFlowSaved, cachedNeedCount, the menu
        // page-turn flags and the retention-mark caches keep their in-memory values.
        newUserSp = null
        cachedOpenCount = null
        cachedPanelShowCount = null
        cachedFirstOpenTime = null
    }

    // Callers read the same flag as a function
    @JvmName("isNewUserNow")
    fun isNewUser(): Boolean = isNewUser

    /**
     * Defaults to false, both when nothing is stored and when no context exists; only a stored or
     * in-memory true marks the first save as done.
     */
    val isNewUserFlowSaved: Boolean
    get() {
        newUserFlowSaved?.let { return it }
        return (AppApplication.instance?.applicationContext)?.let {
            PreferenceStore.getInstance(it).getBoolean("new_user_flow_has_update_customer_saved", false)
        }?.also { newUserFlowSaved = it }
            ?: false
    }

    /**
     * Unlike the other getters, this one falls back to true when no context is available, which
     * matches the stored default.
     */
    val needCount: Boolean
        get() {
            cachedNeedCount?.let { return it }
            return (AppApplication.instance?.applicationContext)?.let {
                PreferenceStore.getInstance(it).getBoolean("need_count", true)
            }?.also { cachedNeedCount = it }
                ?: true
        }

    /**
     * Backing caches for the retention marks below: cachedMenuCount backs lastOpenLogDay,
     * cachedIconCount backs lastPanelShowLogDay, and the two flags back the 24-hour booleans.
     */
    var cachedIconCount: Int? = null
    var cachedMenuCount: Int? = null
    var cachedFlagFirst: Boolean? = null
    var cachedFlagSecond: Boolean? = null

    /**
     * This Bundle key is added only for events sent with isNewUserEvent set, that is, through
     * logNewFlow.
     */
    private const val NEW_USER_KEY = "new_user"

    // Retention marks of the splash screen: the last day bucket logged and whether the day-one
    // event was logged, for app opens and for icon (panel) opens
    var lastOpenLogDay: Int
        get() = cachedMenuCount ?: prefInt("app_open_log_day").also { cachedMenuCount = it }
        set(value) {
            cachedMenuCount = value
            putPref("app_open_log_day", value)
        }

    var lastPanelShowLogDay: Int
        get() = cachedIconCount ?: prefInt("app_icon_open_log_day").also { cachedIconCount = it }
        set(value) {
            cachedIconCount = value
            putPref("app_icon_open_log_day", value)
        }

    /**
     * Stored as the int 1 or 0 because prefInt and putPref handle only ints; any nonzero stored
     * value reads as true.
     */
    var hasLoggedOpenIn24Hours: Boolean
        get() = cachedFlagFirst ?: (prefInt("app_open_new_logged") != 0).also { cachedFlagFirst = it }
        set(value) {
            cachedFlagFirst = value
            putPref("app_open_new_logged", if (value) 1 else 0)
        }

    var hasLoggedPanelShowIn24Hours: Boolean
        get() = cachedFlagSecond ?: (prefInt("app_icon_open_new_logged") != 0).also { cachedFlagSecond = it }
        set(value) {
            cachedFlagSecond = value
            putPref("app_icon_open_new_logged", if (value) 1 else 0)
        }

    /**
     * Returns 0 when there is no application context, and the getters above still cache that 0
     * through their also blocks.
     */
    private fun prefInt(key: String): Int =
        AppApplication.instance?.applicationContext?.let {
            PreferenceStore.getInstance(it).getInt(0, key)
        } ?: 0

    /**
     * Does nothing without a context, yet the setters have already updated their caches before
     * calling it.
     */
    private fun putPref(key: String, value: Int) {
        AppApplication.instance?.applicationContext?.let {
            PreferenceStore.putInt(PreferenceStore.getInstance(it), key, value)
        }
    }

    fun logRetentionEvent(name: String) {
        logEvent("retention", name, false)
    }

    fun logSplashEvent(name: String) {
        logEvent("splash", name, false)
    }

    fun logAccessibility(name: String) {
        logEvent("accessibility", name, false)
    }

    fun logAd(name: String) {
        logEvent("ad", name, false)
    }

    fun logAdBannerShow(position: String) {
        logAd("ad_banner_show_$position")
    }

    fun logAdFullShow(position: String) {
        logAd("ad_full_show_$position")
    }

    fun logClean(name: String) {
        logEvent("clean", name, false)
    }

    fun logCore(name: String) {
        logEvent("core", name, false)
    }

    /**
     * The three lists are emptied by clearAll; nothing in this object adds to them.
     */
    val pendingEventsFirst = ArrayList<Any?>()
    val pendingEventsSecond = ArrayList<Any?>()
    val pendingEventsThird = ArrayList<Any?>()

    fun clearAll() {
        pendingEventsFirst.clear()
        pendingEventsSecond.clear()
        pendingEventsThird.clear()
    }

    fun logDeleteConfirmOk(
        fileTypeTag: String,
        fileSizeTag: String,
        isProtectSwitchOn: Boolean
    ) {
        // Brand and model are joined with an underscore and inserted unescaped, so a model name
        // that contains spaces carries those spaces into the event name.
        val deviceTag = Build.BRAND + "_" + Build.MODEL
        val switchState = if (isProtectSwitchOn) "open" else "close"
        logClean("delete_confirm_ok_click_${fileTypeTag}_${deviceTag}_${fileSizeTag}_${switchState}")
    }

    fun logDeleteConfirmShow(
        fileTypeTag: String,
        fileSizeTag: String,
        isProtectSwitchOn: Boolean
    ) {
        // Here the join uses a hyphen, so for the same phone the show event and the ok event carry
        // different device tags.
        val deviceTag = Build.BRAND + "-" + Build.MODEL
        val switchState = if (isProtectSwitchOn) "open" else "close"
        logClean("delete_confirm_show_${fileTypeTag}_${deviceTag}_${fileSizeTag}_${switchState}")
    }

    // Sends the event only once the application instance is available
    fun logEvent(scene: String, eventValue: String, isNewUserEvent: Boolean) {
        // Without an application the event is dropped, not queued.
        val application = AppApplication.instance ?: return
        AdSdk.instance.ensureInitialized(application)
        val eventBundle = Bundle().apply {
            putString("action", eventValue)
            // New-flow events carry the name twice, once under "action" and once under the
            // "new_user" key.
            if (isNewUserEvent) {
                putString(NEW_USER_KEY, eventValue)
            }
        }
        AppUtils.logAnalyticsEvent(application, scene, eventBundle, true)
    }

    fun logGesture(name: String) {
        logEvent("gesture", name, false)
    }

    fun logHome(name: String) {
        logEvent("home", name, false)
    }

    // Callers name these events so
    fun logHomeEvent(name: String) = logHome(name)

    /**
     * This one-argument overload goes to the "menu" scene through logMenu, not to the
     * three-argument logEvent.
     */
    fun logEvent(name: String) = logMenu(name)

    fun logCleanshow(fileTypeTag: String, fileSizeTag: String, isProtectSwitchOn: Boolean) =
        logDeleteConfirmShow(fileTypeTag, fileSizeTag, isProtectSwitchOn)

    /**
     * New users get the fixed "new_icon_click" event in "newflow" and s is ignored; other users
     * get "icon_click_<s>" under "panel".
     */
    fun logIconClick(s: String) {
        if (isNewUser) {
            logNewFlow("new_icon_click")
        } else {
            logPanel("icon_click_$s")
        }
    }

    fun logMenu(name: String) {
        logEvent("menu", name, false)
    }

    /**
     * Each page-turn type is logged once: the first call finds the stored flag false, sets it true
     * in memory and in storage, then logs "menu_switch_done_<type>"; later calls see true and log
     * nothing. Types other than "button" and "swipe" log nothing.
     */
    fun logMenuSwitchDone(type: String) {
        if (type == "button") {
            val saved = menuTurnPageButton ?: (AppApplication.instance?.applicationContext?.let {
                PreferenceStore.getInstance(it).getBoolean("has_update_customer_menu_turn_page_by_button", false)
            }?.also { menuTurnPageButton = it }
                ?: false)
            if (!saved) {
                if (menuTurnPageButton != true) {
                    menuTurnPageButton = true
                    AppApplication.instance?.applicationContext?.let {
                        PreferenceStore.putBoolean(
                            PreferenceStore.getInstance(it),
                            "has_update_customer_menu_turn_page_by_button",
                            true
                        )
                    }
                }
                logMenu("menu_switch_done_$type")
            }
            // Returning here keeps the button branch from going on to the swipe check.
            return
        }
        if (type == "swipe") {
            val saved = menuTurnPageSwipe ?: (AppApplication.instance?.applicationContext?.let {
                PreferenceStore.getInstance(it).getBoolean("has_update_customer_menu_turn_page", false)
            }?.also { menuTurnPageSwipe = it }
                ?: false)
            if (!saved) {
                if (menuTurnPageSwipe != true) {
                    menuTurnPageSwipe = true
                    AppApplication.instance?.applicationContext?.let {
                        PreferenceStore.putBoolean(
                            PreferenceStore.getInstance(it),
                            "has_update_customer_menu_turn_page",
                            true
                        )
                    }
                }
                logMenu("menu_switch_done_$type")
            }
        }
    }

    fun logNearAllowDone(resource: String, state: String) {
        logNearby("near_allow_done_${resource}_${state}")
    }

    fun logNearby(name: String) {
        logEvent("nearby", name, false)
    }

    fun logNewFlow(name: String) {
        logEvent("newflow", name, true)
    }

    /**
     * Logs only for new users; for example, position 2 on page "home" gives
     * "new_lay_ok_click_home_2".
     */
    fun logNewLayOk(position: Int, pageName: String) {
        if (isNewUser) {
            logNewFlow("new_lay_ok_click_${pageName}_$position")
        }
    }

    fun logPanel(name: String) {
        logEvent("panel", name, false)
    }

    fun logProtectGuideGoto(page: String, resource: String, protectStatus: String) {
        logEvent("protect", "protect_guide_goto_${page}_${resource}_${protectStatus}", false)
    }

    fun logProtectGuideShow(page: String, resource: String) {
        logEvent("protect", "protect_guide_show_${page}_${resource}", false)
    }

    /**
     * Builds the name from whichever arguments are present: sceneType 1 with the switch on gives
     * "reco_sound_ok_switch_mic_1", and only isSwitchOn false gives "reco_sound_ok_switch_2". A
     * sceneType outside 0 to 3 still appends "_" followed by nothing. The result is sent to the
     * "panel" scene.
     */
    fun logRecoSoundOkSwitch(sceneType: Int?, isSwitchOn: Boolean?) {
        if (sceneType == null && isSwitchOn == null) return
        val sb = StringBuilder("reco_sound_ok_switch")
        sceneType?.let { type ->
            sb.append("_")
            val key = when (type) {
                0 -> "mute"
                1 -> "mic"
                2 -> "in"
                3 -> "both"
                else -> ""
            }
            sb.append(key)
        }
        isSwitchOn?.let { isOpen ->
            sb.append("_")
            sb.append(if (isOpen) "1" else "2")
        }
        logPanel(sb.toString())
    }

    /**
     * Builds the name the same way as logRecoSoundOkSwitch, but sends it to the "screen_recorder"
     * scene, e.g. "reco_sound_switch_both_1".
     */
    fun logRecoSoundSwitch(sceneType: Int?, isSwitchOn: Boolean?) {
        if (sceneType == null && isSwitchOn == null) return
        val sb = StringBuilder("reco_sound_switch")
        sceneType?.let { type ->
            sb.append("_")
            val key = when (type) {
                0 -> "mute"
                1 -> "mic"
                2 -> "in"
                3 -> "both"
                else -> ""
            }
            sb.append(key)
        }
        isSwitchOn?.let { isOpen ->
            sb.append("_")
            sb.append(if (isOpen) "1" else "2")
        }
        logScreenRecorder(sb.toString())
    }

    /**
     * Users who are not new, and new users who have already saved once, log "menu_save_click_<id>"
     * under "menu".
     */
    fun logSaveClick(menuId: String) {
        if (!isNewUser || isNewUserFlowSaved) {
            logMenu("menu_save_click_$menuId")
            return
        }
        // A new user's first save sets the flag in memory and storage and logs
        // "new_fun_save_done_<id>" in "newflow"; every later save takes the branch above.
        if (isNewUser && !isNewUserFlowSaved) {
            if (newUserFlowSaved != true) {
                newUserFlowSaved = true
                AppApplication.instance?.applicationContext?.let {
                    PreferenceStore.putBoolean(
                        PreferenceStore.getInstance(it),
                        "new_user_flow_has_update_customer_saved",
                        true
                    )
                }
            }
            logNewFlow("new_fun_save_done_$menuId")
        }
    }

    fun logScreenRecorder(name: String) {
        logEvent("screen_recorder", name, false)
    }

    fun logSettings(name: String) {
        logEvent("settings", name, false)
    }

    fun logStorage(name: String) {
        logEvent("storage", name, false)
    }

    fun logStorageAllowDone(resource: String, state: String) {
        logStorage("sto_allow_done_${resource}_${state}")
    }

    fun resetNeedCount() {
        // The early return skips rewriting storage once the cache is already false; a null cache
        // still writes. Once this runs, needCount reads false from storage even after a restart.
        if (cachedNeedCount == false) return
        cachedNeedCount = false
        AppApplication.instance?.applicationContext?.let {
            PreferenceStore.putBoolean(PreferenceStore.getInstance(it), "need_count", false)
        }
    }

    fun resetNewUserSp() {
        // Applies the same one-way pattern to "new_user_sp"; afterwards isNewUser returns false,
        // so the new-user branches elsewhere stop firing.
        if (newUserSp == false) return
        newUserSp = false
        AppApplication.instance?.applicationContext?.let {
            PreferenceStore.putBoolean(PreferenceStore.getInstance(it), "new_user_sp", false)
        }
    }

    /**
     * Maps page ids to short tags; ids 1 to 25 plus -1, -5 and -6 have names, and any other id
     * gives an empty string.
     */
    fun getPageName(id: Int): String {
        return when (id) {
            1 -> "home"
            2 -> "rece"
            3 -> "back"
            4 -> "reco"
            5 -> "shot"
            6 -> "noti"
            7 -> "lock"
            8 -> "dev"
            9 -> "favo"
            10 -> "wifi"
            11 -> "blue"
            12 -> "pow"
            13 -> "air"
            14 -> "loca"
            15 -> "rota"
            16 -> "flash"
            17 -> "mode"
            18 -> "up"
            19 -> "down"
            20 -> "option"
            21 -> "bright"
            22 -> "time"
            23 -> "all"
            24 -> "cam"
            25 -> "clean"
            -1 -> "no"
            -5 -> "menu"
            -6 -> "hide"
            else -> ""
        }
    }

    // Set when the clean screen shows its menu, and the way the user left it (3: back without a clean)
    val menuVisible = androidx.lifecycle.MutableLiveData(false)
    /**
     * Starts at 0 before any exit from the clean screen has been recorded.
     */
    val backAction = androidx.lifecycle.MutableLiveData(0)
}
