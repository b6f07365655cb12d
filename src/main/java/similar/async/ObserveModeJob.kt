package similar.async

import app.model.ShortRecord
import model.SimilarGroup

/**
 * Builds the similar-photo groups from the cache: records of one caption form a group, a group
 * counts only when one of its records is the group's base (count 0) and it holds more than one record.
 */
class ObserveModeJob {
    @JvmField
    var items: ArrayList<Any?> = ArrayList()

    // Keys of records to drop from the cache; nothing fills it here.
    @JvmField
    val pendingItems: ArrayList<String> = ArrayList()

    /** The records by caption, in the order first seen, without the groups lacking a base record. */
    fun groupRecords(records: List<ShortRecord>?): LinkedHashMap<String, ArrayList<ShortRecord>> {
        val grouped = LinkedHashMap<String, ArrayList<ShortRecord>>()
        val based = HashSet<String>()
        if (records == null) return grouped
        for (record in records) {
            val caption = record.caption ?: continue
            grouped.getOrPut(caption) { ArrayList() }.add(record)
            if (record.count == 0) based.add(caption)
        }
        grouped.keys.retainAll(based)
        return grouped
    }

    /**
     * The groups of more than one record, base record first. With [keepFront] every record but the
     * first is selected; otherwise each keeps its saved selection.
     */
    fun buildGroups(grouped: Map<String, List<ShortRecord>>, keepFront: Boolean): ArrayList<SimilarGroup> {
        val groups = ArrayList<SimilarGroup>()
        for (records in grouped.values) {
            if (records.size <= 1) continue
            val group = SimilarGroup()
            group.records.addAll(records.sortedBy { if (it.count == 0) 0 else 1 })
            if (keepFront) {
                group.records.forEachIndexed { index, record -> record.enabled = index > 0 }
            }
            groups.add(group)
        }
        return groups
    }

    companion object {
        /**
         * The paths of the group at [groupIndex]: all of them with [all], else the selected ones,
         * which then leave the group.
         */
        @JvmStatic
        fun collectSelected(groupIndex: Int, groups: List<SimilarGroup?>?, all: Boolean): ArrayList<String> {
            val paths = ArrayList<String>()
            val group = groups?.getOrNull(groupIndex) ?: return paths
            val iterator = group.records.iterator()
            while (iterator.hasNext()) {
                val record = iterator.next()
                if (all || record.enabled) {
                    record.tag?.let { paths.add(it) }
                    if (!all) iterator.remove()
                }
            }
            return paths
        }
    }
}
