package calc

object ProgressMath {
    // Maps value (0..max) onto range, starting at offset: the clean screen runs the scan's percent
    // through the part of its progress bar that the clean animation has not yet used
    fun scale(value: Int, range: Int, max: Int, offset: Int): Int =
        if (max == 0) offset else offset + value * range / max
}
