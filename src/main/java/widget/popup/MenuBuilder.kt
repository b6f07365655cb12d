package widget.popup

/** appcompat's menu builder under the shrunk name that MultiHolder's action mode callbacks use. */
typealias MenuBuilder = androidx.appcompat.view.menu.MenuBuilder
