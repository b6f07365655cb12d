package app.pinyin

import net.sourceforge.pinyin4j.PinyinHelper

/** Pinyin of Chinese app labels, so that the app list sorts them by their reading (pinyin4j). */
object ChineseUtils {

    /** How many readings pinyin4j knows for [c]; 0 when it is no Chinese character. */
    @JvmStatic
    fun countStrokes(c: Char): Int = PinyinHelper.toHanyuPinyinStringArray(c)?.size ?: 0

    /** [text] with each Chinese character replaced by its first reading (tone digit dropped). */
    @JvmStatic
    fun toPinyin(text: String): String {
        val sb = StringBuilder()
        for (c in text) {
            val readings = PinyinHelper.toHanyuPinyinStringArray(c)
            if (readings.isNullOrEmpty()) sb.append(c) else sb.append(readings[0].trimEnd { it.isDigit() })
        }
        return sb.toString()
    }
}
