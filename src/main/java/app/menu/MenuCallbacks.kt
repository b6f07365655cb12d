package app.menu

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter

/** A menu presenter's callback: a menu closed (all of them when [b]) or a submenu opened. */
interface MenuCloseCallback : MenuPresenter.Callback {
    fun updateMenuSelection(menu: MenuBuilder?, b: Boolean)

    fun onMenuOpened(menu: MenuBuilder?): Boolean

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) = updateMenuSelection(menu, allMenusAreClosing)

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean = onMenuOpened(subMenu)
}

/** A menu builder's callback: an item picked, or the menu's mode changed (closed). */
interface MenuActionCallback {
    fun onMenuItemSelected(menu: MenuBuilder?, menuItem: MenuItem?): Boolean

    fun onMenuClosed(menu: MenuBuilder?)
}
