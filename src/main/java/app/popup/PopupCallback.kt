package app.popup

/** The permission guide's dismiss callback under the name that AppFlags implements it by. */
typealias PopupCallback = guide.PermissionGuideCallback
