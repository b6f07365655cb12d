package menu

/** A menu that can be closed with the menus above it. */
interface MenuModel {
    fun getRootMenu(): MenuModel

    fun close(closeAll: Boolean)
}

/** A menu opened from an item of [parentMenu]. */
interface SubMenuModel : MenuModel {
    val parentMenu: MenuModel
}

/** Hears a menu close and a sub-menu open. */
interface MenuCallback {
    fun onMenuClosed(menu: MenuModel?, closeAll: Boolean)

    fun onSubMenuOpened(menu: MenuModel?): Boolean
}
