package app.core2

// The counts that the scans save (similar photos, videos, screenshots) and the clean screen reads
object DropQueueStore {
    val instance: PrefsStore
        get() = AppFacade.store

    fun getCount(key: String): Long = instance.prefs.getLong(key, 0L)
}
