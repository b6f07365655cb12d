package app.core2

object Constants {
    // Rows that a media scan hands on at a time (MediaSyncHelper.dispatchInBatches500)
    const val queryLimit = 500
}
