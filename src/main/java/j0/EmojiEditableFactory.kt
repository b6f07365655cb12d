package j0

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.SpannableBuilder

/** Editables that keep emoji spans in place while text changes (the change watcher class, once found). */
class EmojiEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable {
        val watcher = watcherClass
        return if (watcher != null) SpannableBuilder.create(watcher, source) else super.newEditable(source)
    }

    companion object {
        @JvmField
        val lock = Any()

        @Volatile
        @JvmField
        var instance: Editable.Factory? = null

        @JvmField
        var watcherClass: Class<*>? = null
    }
}

/** Replaces emoji sequences typed into [editText] with emoji spans once EmojiCompat has loaded. */
class EmojiTextWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {
        if (editText.isInEditMode || before > after || s !is Spannable) {
            return
        }
        if (!EmojiCompat.isConfigured()) {
            return
        }
        val compat = EmojiCompat.get()
        if (compat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            compat.process(s, start, start + after)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
