package app.menu

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/** Hears a menu's item clicks and mode changes. */
interface MenuCallback {
    fun onItemSelected(menu: MenuBuilder, item: MenuItem): Boolean

    fun onModeChange(menu: MenuBuilder)
}
