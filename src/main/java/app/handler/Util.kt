package app.handler

import android.os.Build
import java.util.Collections

/** Platform level and the sorted-array searches of the media code. */
object Util {
    @JvmField
    val sdkLevel: Int = Build.VERSION.SDK_INT

    /** Index of the first element >= [value] (the last of equal ones when [inclusive] is false: past them); may be size. */
    @JvmStatic
    fun binarySearchCeil(array: LongArray, value: Long, inclusive: Boolean): Int {
        var index = java.util.Arrays.binarySearch(array, value)
        if (index < 0) {
            index = index.inv()
        } else {
            while (++index < array.size && array[index] == value) {
            }
            if (inclusive) {
                index--
            }
        }
        return index
    }

    /** Index of the last element <= [value] (before equal ones when [inclusive] is false); -1 if none. */
    @JvmStatic
    fun binarySearchFloor(array: LongArray, value: Long, inclusive: Boolean): Int {
        var index = java.util.Arrays.binarySearch(array, value)
        if (index < 0) {
            index = -(index + 2)
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++
            }
        }
        return index
    }

    @JvmStatic
    fun binarySearchFloorList(list: List<Long>, value: Long, inclusive: Boolean): Int {
        var index = Collections.binarySearch(list, value)
        if (index < 0) {
            index = -(index + 2)
        } else {
            while (--index >= 0 && list[index] == value) {
            }
            if (inclusive) {
                index++
            }
        }
        return index
    }
}
