package transcoder

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

/** Glide's bitmap-to-drawable transcoder, as TaggedDelegate (a merged listener) implements it. */
typealias Transcoder = ResourceTranscoder<Bitmap, BitmapDrawable>
