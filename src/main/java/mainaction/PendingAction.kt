package mainaction

/** The home screen's pending step under the name that ClickHandler kind 9 uses. */
typealias PendingAction = app.mainactions.MainPendingAction
