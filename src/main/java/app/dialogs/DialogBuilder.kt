package app.dialogs

/** Settings of the app's confirm dialogs (app.dialog.ConfirmDialog). */
object DialogBuilder {
    // The theme they are built with: 0, the platform default of their context
    const val theme = 0
}
