package app.emoji

import android.graphics.Typeface
import androidx.emoji2.text.MetadataRepo
import java.nio.ByteBuffer

/** The emoji metadata of [typeface], read from its mapped font file [metadata]. */
@Suppress("FunctionName")
fun EmojiMetadataRepo(typeface: Typeface, metadata: ByteBuffer): MetadataRepo = MetadataRepo.create(typeface, metadata)
