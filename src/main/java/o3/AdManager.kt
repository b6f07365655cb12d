package o3

/** A set of options merged from several named ones (AppUtils.mergeOptions): the parts, in the order added. */
class AdManager {
    val parts = ArrayList<AdManager?>()

    fun add(part: AdManager?) {
        parts.add(part)
    }
}
