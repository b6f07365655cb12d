package app.emoji

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/** Loads the emoji metadata of a font-provider config on [executor]. */
class FontMetadataLoader(private val config: FontRequestEmojiCompatConfig) : EmojiCompat.MetadataRepoLoader {
    val lock = Any()
    var executor: Executor? = null

    override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
        synchronized(lock) { executor?.let { config.setLoadingExecutor(it) } }
        // The config's own loader is protected in EmojiCompat.Config, so it is read by reflection
        val getter = EmojiCompat.Config::class.java.getDeclaredMethod("getMetadataRepoLoader").apply { isAccessible = true }
        (getter.invoke(config) as EmojiCompat.MetadataRepoLoader).load(loaderCallback)
    }
}

/** Hands the loaded metadata on to [callback] and then stops [executor]. */
class LoaderCallback(
    private val callback: EmojiCompat.MetadataRepoLoaderCallback,
    private val executor: ThreadPoolExecutor
) : EmojiCompat.MetadataRepoLoaderCallback() {
    override fun onLoaded(metadataRepo: androidx.emoji2.text.MetadataRepo) {
        try {
            callback.onLoaded(metadataRepo)
        } finally {
            executor.shutdown()
        }
    }

    override fun onFailed(throwable: Throwable?) {
        try {
            callback.onFailed(throwable)
        } finally {
            executor.shutdown()
        }
    }
}
