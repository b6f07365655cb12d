/*
 * Maps shortcut type codes and screen width strings to labels and values. Type codes 0 and 1 are
 * always available, and 2 and 3 are added only on API 29 or later. getTypeLabel turns each code
 * into a localized string, and any other code into an empty string.
 */
package app.utils

import android.content.Context
import app.util5.AndroidUtils
import touch.assistivetouch.easytouch.AppApplication
import touch.assistivetouch.easytouch.R

object ScreenUtils {
    val DEFAULT_TAG_A = app.text.AppHelper.decodeString("", "")
    val DEFAULT_TAG_B = app.text.AppHelper.decodeString("", "")

    fun getTypeLabel(type: Int, context: Context): String {
        return when (type) {
            0   -> context.getString(R.string.shortcut_type_standard)
            1   -> context.getString(R.string.shortcut_adaptive_style)
            2   -> context.getString(R.string.shortcut_monochrome_style)
            3   -> context.getString(R.string.shortcut_maskable)
            else -> ""
        }
    }

    /**
     * Any string that matches no branch falls back to 480, the same as the first branch.
     */
    fun getWidthBucket(width: String): Int {
        return when (width) {
            app.text.AppHelper.decodeString("", "") -> 480
            app.text.AppHelper.decodeString("", "") -> 720
            app.text.AppHelper.decodeString("", "") -> 1080
            app.text.AppHelper.decodeString("", "") -> 2160
            else                   -> 480
        }
    }

    fun getWidthLabel(context: AppApplication): String {
        val screenWidth = AndroidUtils.getShorterRealScreenSide(context)
        // Compares the shorter real screen side: 720 gives the first label, while 1080 and above
        // give the second.
        return when {
            screenWidth < 1080 -> app.text.AppHelper.decodeString("", "")
            else -> app.text.AppHelper.decodeString("", "")
        }
    }

    fun getAvailableTypes(): ArrayList<Int> {
        val list = ArrayList<Int>()
        list.add(0)
        list.add(1)
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            list.add(2)
            list.add(3)
        }
        return list
    }
}
