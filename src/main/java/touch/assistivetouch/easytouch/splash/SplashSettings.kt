package touch.assistivetouch.easytouch.splash

import app.prefs.Counter
import app.prefs.PreferenceStore
import app.prefs.SettingsStore
import app.util5.AndroidUtils

// The settings that the splash and guide screens read and set, kept in the app's preference store.

private const val KEY_NEED_GEN = "need_gen_first_open"
private const val KEY_NEW_USER_GUIDE = "new_user_guide"
private const val KEY_LARGE_RECORD_SIZE = "large_screen_record_size"
private const val KEY_MAX_SCREEN_BITMAP = "max_screen_bitmap"
private const val KEY_FIRST_GUIDE_SHOWN = "first_guide_shown"
private const val KEY_APP_FIRST_LAUNCH = "app_first_launch"
private const val KEY_LAUNCH_COUNT = "launch_count"
private const val KEY_PREMIUM_HISTORY_COUNT = "premium_history_count"

/** Whether the first-open time is still to be set. */
fun SettingsStore.needGen(): Boolean = prefs.getBoolean(KEY_NEED_GEN, true)

fun SettingsStore.setNeedGenFalse() = PreferenceStore.putBoolean(prefs, KEY_NEED_GEN, false)

/** Largest screenshot stored so far, 0 while the user never took one. */
fun SettingsStore.getMaxScreenBitmap(): Int = prefs.getInt(0, KEY_MAX_SCREEN_BITMAP)

/** Whether this user still counts as new for the guide flow. */
fun SettingsStore.isNewUserGuide(): Boolean = prefs.getBoolean(KEY_NEW_USER_GUIDE, true)

fun SettingsStore.setNewUserTipFalse() = PreferenceStore.putBoolean(prefs, KEY_NEW_USER_GUIDE, false)

/** Users from before keep the large screen-record size. */
fun SettingsStore.setLargeScreenRecordSize() = PreferenceStore.putBoolean(prefs, KEY_LARGE_RECORD_SIZE, true)

fun SettingsStore.isLanguageSelected(): Boolean = AndroidUtils.getStoredLanguage(app) != null

/** Set once the new-user guide was opened. */
var SettingsStore.isFirstGuideEnabled: Boolean
    get() = prefs.getBoolean(KEY_FIRST_GUIDE_SHOWN, false)
    set(value) = PreferenceStore.putBoolean(prefs, KEY_FIRST_GUIDE_SHOWN, value)

/** True until the user leaves the new-user guide for the main screen. */
var SettingsStore.isAppFirstLaunch: Boolean
    get() = prefs.getBoolean(KEY_APP_FIRST_LAUNCH, true)
    set(value) = PreferenceStore.putBoolean(prefs, KEY_APP_FIRST_LAUNCH, value)

fun SettingsStore.shouldShowGuide(): Boolean = isAppFirstLaunch

fun Counter.launchCount(): Int = store.getInt(0, KEY_LAUNCH_COUNT)

fun Counter.getPremiumHistoryCount(): Int = store.getInt(0, KEY_PREMIUM_HISTORY_COUNT)
