package app.util2

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import app.emoji.FontMetadataLoader

/** Loads the emoji metadata from the font that [request] asks the device's font provider for. */
class FontRequestLoader(val context: Context, val request: FontRequest) : EmojiCompat.MetadataRepoLoader {
    override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) =
        FontMetadataLoader(FontRequestEmojiCompatConfig(context, request)).load(loaderCallback)
}
