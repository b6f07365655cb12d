package app.prefs

import touch.assistivetouch.easytouch.AppApplication

/**
 * The counters and marks of the rate prompts, kept in the preference store: how often the
 * prompts were asked and shown, the last rating step, and the record of prompts already shown.
 */
class Counter(val app: AppApplication, val store: PreferenceStore) {

    // The callers reach the one store under these names
    val prefs: PreferenceStore
        get() = store
    val preferences: PreferenceStore
        get() = store
    val sharedPreferences: PreferenceStore
        get() = store
    val context: PreferenceStore
        get() = store

    var askCount = 0
    var rateCount = 0
    var lastRateTime = 0L
    var ratePromptCount = 0
    var openCount = 0

    private var loadedCount = -1

    /** The rate step: panel closes counted up to four, or the stars last given. */
    @get:JvmName("countValue")
    var count: Int
        get() = getCount()
        set(value) {
            loadedCount = value
        }

    var cachedCount: Int
        get() = getCount()
        set(value) {
            loadedCount = value
        }

    private var record: String? = null

    var firstString: String? = null
        get() {
            if (field == null) field = store.getString(KEY_FIRST_STRING, "")
            return field
        }

    var secondString: String? = null
        get() {
            if (field == null) field = store.getString(KEY_SECOND_STRING, "")
            return field
        }

    var enabled = false
    private var sessionFlagA = false
    private var sessionFlagD = false

    fun getCount(): Int {
        if (loadedCount < 0) loadedCount = store.getInt(0, KEY_COUNT)
        return loadedCount
    }

    fun getStatus(): Int = getCount()

    /** The prompts end once five stars were given. */
    fun isExpired(): Boolean = getStatus() == 5

    fun loadRateCount(): Int {
        if (rateCount == 0) rateCount = store.getInt(0, KEY_RATE_COUNT)
        return rateCount
    }

    fun getRecord(): String {
        if (record == null) record = store.getString(KEY_RECORD, "")
        return record ?: ""
    }

    fun hasRecord(): Boolean = getRecord().isNotEmpty()

    fun appendRecord(c: Char) {
        record = getRecord() + c
        PreferenceStore.putString(store, KEY_RECORD, record!!)
    }

    fun appendMark(c: Char) {
        PreferenceStore.putString(store, KEY_MARK, store.getString(KEY_MARK, "") + c)
    }

    fun isEnabled(): Boolean = enabled

    fun isSessionFlagAEnabled(): Boolean = sessionFlagA

    fun setSessionFlagA(on: Boolean) {
        sessionFlagA = on
    }

    fun isSessionFlagDEnabled(): Boolean = sessionFlagD

    // The three home-screen tips: whether each is on and whether it was shown, loaded by the home screen
    var tipOneEnabled: Boolean? = null
    var tipTwoEnabled: Boolean? = null
    var tipThreeEnabled: Boolean? = null
    var tipOneShown: Boolean? = null
    var tipTwoShown: Boolean? = null
    var tipThreeShown: Boolean? = null

    // Flags of the menu editor: visited once, and its lead finished (loaded from the store on first use)
    var menuKeyMethod: Boolean? = null
    var isVpnActive: Boolean? = null

    companion object {
        const val KEY_COUNT = "rate_count_step"
        const val KEY = KEY_COUNT
        const val KEY_ASK_COUNT = "rate_ask_count"
        const val KEY_RATE_COUNT = "rate_show_count"
        const val KEY_RATE_TIME = "rate_last_time"
        const val KEY_RATE_PROMPT_COUNT = "rate_prompt_count"
        const val KEY_RECORD = "rate_record"
        const val KEY_MARK = "rate_mark"
        const val KEY_FIRST_STRING = "first_string"
        const val KEY_SECOND_STRING = "second_string"
        const val KEY_TIP_ONE_ENABLED = "tip_one_enabled"
        const val KEY_TIP_TWO_ENABLED = "tip_two_enabled"
        const val KEY_TIP_THREE_ENABLED = "tip_three_enabled"
        const val KEY_TIP_ONE_SHOWN = "tip_one_shown"
        const val KEY_TIP_TWO_SHOWN = "tip_two_shown"
        const val KEY_TIP_THREE_SHOWN = "tip_three_shown"

        // Set for the process when the rating is done or turned off
        @JvmStatic
        var rated = false

        @JvmStatic
        var disabled = false

        @JvmStatic
        fun isRated(): Boolean = rated

        @JvmStatic
        fun isDisabled(): Boolean = disabled
    }
}
