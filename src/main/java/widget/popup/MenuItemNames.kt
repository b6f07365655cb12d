package widget.popup

/** A menu item, under the shrunk name that app.dispatch3.Dispatcher's hover kind reads. */
typealias m_2 = androidx.appcompat.view.menu.MenuItemImpl
