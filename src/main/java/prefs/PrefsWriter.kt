package prefs

/** The preference writer under the name that ClickHandler uses. */
typealias PrefsWriter = app.prefs.PreferenceStore
