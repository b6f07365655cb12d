package app.fonts

import android.content.Context
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import app.emoji.FontMetadataLoader

/** The emoji config of the device's font provider and the loader of its metadata. */
class FontMatch(val a: FontRequestEmojiCompatConfig, val b: FontMetadataLoader)

object FontProviders {
    /** The emoji font provider of the device; null when it has none. */
    @JvmStatic
    fun find(source: Context): FontMatch? {
        val config = DefaultEmojiCompatConfig.create(source) ?: return null
        return FontMatch(config, FontMetadataLoader(config))
    }
}
