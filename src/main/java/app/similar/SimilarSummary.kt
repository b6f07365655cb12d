package app.similar

/**
 * Totals shown by the cleaner's lists: how many items there are, and how many and how many bytes
 * are selected.
 */
class SimilarSummary : java.io.Serializable {
    @JvmField
    var totalCount: Int = 0

    @JvmField
    var selectedCount: Int = 0

    @JvmField
    var selectedSize: Long = 0L
}
