package app.menu

import android.view.MenuItem

/** appcompat's menu builder under the name that AppFlags' menu kind uses. */
typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder

/** Hears a menu's item clicks and mode changes. */
interface MenuCallback {
    fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean

    fun onModeChange(menu: MenuModel)
}
