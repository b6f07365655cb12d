package app.device.toggles

/** The accessibility sheet's callback over an ordinary screen is [DialogCallbacks]. */
typealias PermissionDialogCallback = DialogCallbacks
