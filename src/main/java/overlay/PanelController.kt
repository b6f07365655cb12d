package overlay

/** The menu panel, which the favourites page closes once it launched an app or the picker. */
typealias PanelController = app.dialog2.PanelDialog
