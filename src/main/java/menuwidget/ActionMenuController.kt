package menuwidget

import menu.MenuCallback
import menu.MenuModel

/** An action bar's menu and the callback that hears it. */
interface ActionMenuController {
    val menu: MenuModel?
    val callback: MenuCallback?
}
