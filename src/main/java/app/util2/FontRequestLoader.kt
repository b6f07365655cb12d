package app.util2

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.emoji2.text.EmojiCompat
import app.inject.TaskRunnable

/** Loads the emoji metadata from the font that [request] asks the device's font provider for (TaskRunnable kind 28). */
class FontRequestLoader(val context: Context, val request: FontRequest) : EmojiCompat.MetadataRepoLoader {
    val lock = Any()

    var callback: EmojiCompat.MetadataRepoLoaderCallback? = null

    override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
        synchronized(lock) { callback = loaderCallback }
        Thread(TaskRunnable(this, 28), "EmojiCompatInitializer").start()
    }

    /** The font that the provider hands back for [request]. */
    fun fetchFont(): FontsContractCompat.FontInfo {
        val result = FontsContractCompat.fetchFonts(context, null, request)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (${result.statusCode})")
        }
        return result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
    }

    fun cleanUp() {
        synchronized(lock) { callback = null }
    }
}
