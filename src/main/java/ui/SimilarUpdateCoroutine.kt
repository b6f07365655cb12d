package ui

/** The screen or service that opens the permission guide from a notification (app.permission.AppHelper). */
typealias SimilarUpdateCoroutine = android.content.Context
