package app.cylelor

import app.model.DetailInfo
import app.model.FullRecord
import app.model.StateInfo
import app.similar.SimilarSummary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Rows of the video and screenshot list: the media files newest first, each day led by a date row
 * (level 8) before its files (level 1). Paths in [selected] stay selected when the list is built again.
 */
class MediaGroupCache {
    var selected: HashMap<String, Boolean> = HashMap()

    fun build(records: List<FullRecord>?, selectAll: Boolean): List<StateInfo> {
        val rows = ArrayList<StateInfo>()
        if (records == null) return rows
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var header: StateInfo? = null
        var allActive = true
        for (record in records.sortedByDescending { it.modifiedTime }) {
            val path = record.path ?: continue
            val day = dayFormat.format(Date(record.modifiedTime))
            if (header == null || header.detail.author != day) {
                header?.active = allActive
                header = row(8, path, day, record)
                rows.add(header)
                allActive = true
            }
            val item = row(1, path, day, record)
            item.active = selectAll || selected[path] == true
            allActive = allActive && item.active
            rows.add(item)
        }
        header?.active = allActive
        return rows
    }

    /** Selects or clears every row of [rows] and returns the new totals. */
    fun selectAll(rows: List<StateInfo>, select: Boolean): SimilarSummary {
        val summary = SimilarSummary()
        for (row in rows) {
            row.active = select
            if (row.level == 1) {
                summary.totalCount++
                if (select) {
                    summary.selectedCount++
                    summary.selectedSize += row.detail.size
                }
            }
        }
        return summary
    }

    /** Flips a date row and every file of its day; [selectedPaths] follows the files. */
    fun toggleDay(header: StateInfo, rows: List<StateInfo>, selectedPaths: MutableSet<String>?) {
        val select = !header.active
        for (row in rows) {
            if (row.detail?.author != header.detail?.author) continue
            row.active = select
            if (row.level == 1) {
                val path = row.detail.name ?: continue
                if (select) selectedPaths?.add(path) else selectedPaths?.remove(path)
            }
        }
    }

    /** Flips the file row at [position]; returns the index of its date row, now selected when all its files are. */
    fun toggleItem(item: StateInfo, rows: List<StateInfo>, position: Int): Int {
        item.active = !item.active
        var headerIndex = position
        while (headerIndex >= 0 && rows[headerIndex].level != 8) headerIndex--
        if (headerIndex < 0) return -1
        var index = headerIndex + 1
        var all = true
        while (index < rows.size && rows[index].level != 8) {
            all = all && rows[index].active
            index++
        }
        rows[headerIndex].active = all
        return headerIndex
    }

    private fun row(level: Int, path: String, day: String, record: FullRecord): StateInfo {
        val detail = DetailInfo()
        detail.name = path
        detail.author = day
        detail.createdTime = record.modifiedTime
        detail.size = record.sizeBytes
        val row = StateInfo()
        row.level = level
        row.detail = detail
        return row
    }
}
