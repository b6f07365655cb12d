/*
 * Reacts to the end of a Glide image load for two kinds of list rows, keeping each adapter's
 * errorMap in step with the row's error overlay. The type value picks the pairing. 0 treats
 * adapter, data and binding as ImageBigProvider, StateInfo and ItemCleanMediaBinding, keyed by the
 * item's detail name. Any other value treats them as SimilarChildListAdapter, ShortRecord and
 * ItemCleanPhotoChildBinding, keyed by the record's tag. A success removes the key and hides
 * rlError, and a failure stores true under the key and shows rlError.
 */
package app.clean.similar

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import android.view.View
import androidx.viewbinding.ViewBinding
import app.model.ShortRecord
import app.model.StateInfo
import java.io.Serializable
import touch.assistivetouch.easytouch.clean.adapter.ImageBigProvider
import touch.assistivetouch.easytouch.clean.adapter.SimilarChildListAdapter
import touch.assistivetouch.easytouch.databinding.ItemCleanMediaBinding
import touch.assistivetouch.easytouch.databinding.ItemCleanPhotoChildBinding

/**
 * The casts below assume the caller passed arguments that match its type value; a mismatch throws
 * ClassCastException inside the Glide callback.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
class ImageLoadListener(
    val adapter: Any,
    val data: Serializable,
    val binding: ViewBinding,
    private val type: Int
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Both callbacks branch on the same type value, so a row that first failed and later loads
        // clears the same key that the failure set.
        when (type) {
            0 -> {
                val adapter = adapter as ImageBigProvider
                val item = data as StateInfo
                // Removing a key that is not present does nothing.
                adapter.errorMap.remove(item.detail.name)
                val binding = binding as ItemCleanMediaBinding
                // 8 is View.GONE, so the error overlay disappears once the image is ready.
                binding.rlError.visibility = 8
            }
            else -> {
                val adapter = adapter as SimilarChildListAdapter
                val item = data as ShortRecord
                adapter.errorMap.remove(item.tag)
                (binding as ItemCleanPhotoChildBinding).rlError.visibility = 8
            }
        }
        // Returning false leaves Glide to put the drawable into the target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        when (type) {
            0 -> {
                val adapter = adapter as ImageBigProvider
                val item = data as StateInfo
                // A repeated failure for the same name only overwrites true with true.
                adapter.errorMap[item.detail.name] = true
                val binding = binding as ItemCleanMediaBinding
                binding.rlError.visibility = View.VISIBLE
            }
            else -> {
                val adapter = adapter as SimilarChildListAdapter
                val item = data as ShortRecord
                adapter.errorMap[item.tag] = true
                val binding = binding as ItemCleanPhotoChildBinding
                binding.rlError.visibility = View.VISIBLE
            }
        }
        // Returning false lets Glide carry on with its own failure handling for the target.
        return false
    }
}
