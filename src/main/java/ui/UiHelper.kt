package ui

/** Colour and window helpers ([app.dialog.SystemUiUtils]). */
typealias UiHelper = app.dialog.SystemUiUtils
