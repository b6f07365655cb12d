package app.storage

import app.prefs.PreferenceStore

/** Writes one flag to the store, as PreferenceStore.putBoolean does. */
fun PreferenceStore.putBoolean(key: String, value: Boolean) = PreferenceStore.putBoolean(this, key, value)
