package model

import app.model.ShortRecord

/**
 * One group of similar photos of the cleaner: its cached records, the best one first.
 * [items] is the same list as [records].
 */
class SimilarGroup {
    @JvmField
    val records: ArrayList<ShortRecord> = ArrayList()

    @JvmField
    val items: ArrayList<ShortRecord> = records

    // True while none of the group's records is selected
    @JvmField
    var noneSelected: Boolean = false
}
