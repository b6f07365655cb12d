package app.tasks

import android.net.Uri
import android.view.View
import app.preview.BasePreviewFragment
import app.preview.ImagePreviewFragment
import app.preview.LayoutPassListener
import app.preview.VideoPreviewFragment
import com.davemorrissey.labs.subscaleview.ImageSource
import java.io.File

/**
 * Work the preview pages post. Kind 3: an image page shown to the user loads its image in full resolution into
 * the tiled view. Kind 4: a video page whose surface was laid out starts playing (the target is its layout listener).
 */
class ModeRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val fragment = target as ImagePreviewFragment
                if (fragment.fullLoaded || fragment.f() == null || fragment.binding == null) return
                val path = BasePreviewFragment.getSourcePath(fragment.imageInfo)
                if (path.isEmpty()) return
                fragment.fullLoaded = true
                fragment.binding.subsamplingView.setImage(ImageSource.uri(Uri.fromFile(File(path))))
                fragment.binding.subsamplingView.visibility = View.VISIBLE
            }
            else -> ((target as LayoutPassListener).target as VideoPreviewFragment).startPlayback()
        }
    }
}
