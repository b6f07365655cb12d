/*
 * Orders app items by sort key, ignoring case by lowercasing both keys with the root locale first.
 */
package app.select

import app.model.AppItem
import java.util.Locale

object AppLabelComparator : Function2<AppItem, AppItem, Int?> {
    override fun invoke(first: AppItem, second: AppItem): Int? {
        val firstKey = first.sortKey.lowercase(Locale.ROOT)
        val secondKey = second.sortKey.lowercase(Locale.ROOT)
        return firstKey.compareTo(secondKey)
    }
}
