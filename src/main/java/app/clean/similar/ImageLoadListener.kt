package app.clean.similar

import I1.x_2
import Y1.f_2
import Z1.e_2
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

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class ImageLoadListener(
    val adapter: Any,
    val data: Serializable,
    val binding: ViewBinding,
    private val type: Int
) : f_2<Drawable?> {

    override fun a(
        resource: Drawable?,
        model: Any,
        target: e_2<Drawable?>,
        dataSource: Int
    ) {
        when (type) {
            0 -> {
                val adapter = adapter as ImageBigProvider
                val item = data as StateInfo
                adapter.errorMap[item.detail.name] = null
                val binding = binding as ItemCleanMediaBinding
                binding.rlError.visibility = 8
            }
            else -> {
                val adapter = adapter as SimilarChildListAdapter
                val item = data as ShortRecord
                adapter.errorMap[item.tag] = null
            }
        }
    }

    override fun c(
        e: x_2?,
        model: Any,
        target: e_2<Drawable?>
    ) {
        when (type) {
            0 -> {
                val adapter = adapter as ImageBigProvider
                val item = data as StateInfo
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
    }
}
