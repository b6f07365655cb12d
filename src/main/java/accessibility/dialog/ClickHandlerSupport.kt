package accessibility.dialog

import android.content.Context
import app.device.toggles.ConnectivityUtils
import app.dialog2.PanelDialog
import app.dispatch2.CallbackAdapter
import app.items.ItemAdapter
import app.prefs.PreferenceStore
import app.prefs.SettingsStore
import model.ItemModel
import settings.AppSettings
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity
import touch.assistivetouch.easytouch.customermenu.fragment.NortaVikChangeViewModel
import touch.assistivetouch.easytouch.floatingicon.FloatingIconSettingActivity
import touch.assistivetouch.easytouch.floatingicon.FloatingIconSettingViewModel
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppViewModel
import touch.assistivetouch.easytouch.main.MainActivity
import touch.assistivetouch.easytouch.main.MainActivityViewModel
import java.util.WeakHashMap

// Members of the app's classes under the names that ClickHandler's kinds call them by.

/** Writes a system setting (auto brightness for kind 5). */
fun ConnectivityUtils.setState(context: Context, value: Int, key: String): Boolean =
    putSystemSettingInt(context, value, key)

val NortaVikChangeViewModel.settings: SettingsStore
    get() = config

fun FloatingIconSettingActivity.settingViewModel(): FloatingIconSettingViewModel = viewModel

val FloatingIconSettingViewModel.settings: SettingsStore
    get() = appSettings

/** Whether the clean action was put into the menu. */
var SettingsStore.menuFlag: Boolean?
    get() = this.prefs.getBoolean(AppSettings.KEY_MENU_FLAG, false)
    set(value) = PreferenceStore.putBoolean(this.prefs, AppSettings.KEY_MENU_FLAG, value == true)

/** Whether the clean action was put on a gesture of the floating ball. */
var SettingsStore.gestureFlag: Boolean?
    get() = this.prefs.getBoolean(AppSettings.KEY_GESTURE_FLAG, false)
    set(value) = PreferenceStore.putBoolean(this.prefs, AppSettings.KEY_GESTURE_FLAG, value == true)

/** The adapter's items (it keeps them private). */
@Suppress("UNCHECKED_CAST")
val ItemAdapter.items: ArrayList<ItemModel>
    get() = ItemAdapter::class.java.getDeclaredField("items").apply { isAccessible = true }.get(this) as ArrayList<ItemModel>

/** The picker's mode: 1 opens the picked app, any other value fills the favourites [slot]. */
val SelectAppActivity.mode: Int?
    get() = sourceType

val SelectAppActivity.slot: Int?
    get() = sourceIndex

val SelectAppActivity.viewModelLazy: Lazy<SelectAppViewModel>
    get() = viewModel

val SelectAppViewModel.repository: SettingsStore
    get() = settings

fun SettingsStore.saveApp(index: Int, packageName: String) = setPackageName(index, packageName)

/** Makes the panel reload its favourites page when it shows next. */
fun PanelDialog.refresh() {
    needsRefresh = true
}

/** The screen that the callback serves. */
val CallbackAdapter.host: Any?
    get() = delegate

private val changedScreens = WeakHashMap<SimilarActivity, Boolean>()

/** Whether the similar screen's groups changed since it opened. */
var SimilarActivity.changed: Boolean
    get() = changedScreens[this] == true
    set(value) {
        changedScreens[this] = value
    }

/** The rate prompt waits while the update dialog had its turn in this run. */
val MainActivity.suppressRate: Boolean
    get() = updateDialogShown

/** The launch count that the rate step reads and raises. */
val MainActivityViewModel.launchCounter: SettingsStore
    get() = settings

fun SettingsStore.launchCount(): Int = launchCount

var SettingsStore.count: Int
    get() = launchCount
    set(value) {
        launchCount = value
    }
