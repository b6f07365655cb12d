/*
 * Shows any non-empty text with its first character uppercased and all the rest lowercased. It
 * uses the locale that AppUtils returns for the app's language. Null or empty text is passed to
 * the base class unchanged.
 */
package touch.assistivetouch.easytouch.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.dispatch.AppUtils
import app.util5.AndroidUtils

class LowerCaseTextView : androidx.appcompat.widget.AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    override fun setText(rawText: CharSequence?, type: BufferType) {
        val text: CharSequence?

        if (rawText != null && rawText.isNotEmpty()) {
            val locale = AppUtils.getLocaleForLanguage(AndroidUtils.getAppLanguage(context))
            val headString = rawText.subSequence(0, 1).toString().uppercase(locale)
            // Example: "hELLO wORLD" becomes "H" + "ello world", which gives "Hello world".
            val remainString = rawText.subSequence(1, rawText.count()).toString().lowercase(locale)
            text = headString + remainString

        } else
            text = rawText

        super.setText(text, type)
    }
}
