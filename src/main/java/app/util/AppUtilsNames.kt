package app.util

import prefs.AppPrefs

// The names under which AppUtils reads the classes of the tree.

/** The hidden-string decoder, under the revenue preferences' name. */
fun AppPrefs.decode(data: String, key: String): String = app.text.AppHelper.decode(data, key)
