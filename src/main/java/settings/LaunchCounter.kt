package settings

import app.prefs.SettingsStore

/** The home screen's launch count (kept by SettingsStore) as the rate step of ClickHandler kind 8 reads it. */
object LaunchCounter {
    const val KEY_LAUNCH_COUNT = SettingsStore.KEY_LAUNCH_COUNT

    /** No purchase exists in this build: the user is never premium. */
    @JvmStatic
    fun isPremiumUser(): Boolean = false
}

/** Keys of the flags that mark the clean action as put into the menu or on a gesture. */
object AppSettings {
    const val KEY_MENU_FLAG = "menu_clean_added"

    const val KEY_GESTURE_FLAG = "gesture_clean_added"
}
