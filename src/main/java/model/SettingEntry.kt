package model

/** A key and its long value in WorkManager's preference table. */
typealias SettingEntry = androidx.work.impl.model.Preference

/** A preference with an int value. */
fun SettingEntry(key: String, value: Int) = androidx.work.impl.model.Preference(key, value.toLong())
