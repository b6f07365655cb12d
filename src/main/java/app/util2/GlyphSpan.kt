package app.util2

/** The emoji spans of a text, which a delete removes whole (app.permission.AppHelper.deleteSpannedText). */
typealias GlyphSpan = androidx.emoji2.text.EmojiSpan
