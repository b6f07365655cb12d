/*
 * Listens to Glide drawable loads, with mode selecting the kind of target. In mode 0 the target is
 * a VideoPreviewFragment: on success the listener only reads its dismissRunnable, and on failure
 * it does nothing. In other modes the target is a nullable ShortRecord: its tag is removed from
 * SimilarViewPagerListAdapter.errorMap when the load succeeds and set to true when it fails. Both
 * callbacks return false, so Glide goes on with its normal handling of the target.
 */
package app.preview

import android.graphics.drawable.Drawable
import app.model.ShortRecord
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import touch.assistivetouch.easytouch.clean.adapter.SimilarViewPagerListAdapter

class ImageLoadListener2(val target: Any?, val mode: Int) : RequestListener<Drawable> {

    private fun ignoreFailure(exception: GlideException?, model: Any?, requestTarget: Target<Drawable>?) {}

    override fun onResourceReady(resource: Drawable, model: Any, requestTarget: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        if (mode == 0) {
            (this.target as VideoPreviewFragment).dismissRunnable
        } else {
            // A null ShortRecord is allowed in both callbacks, and then errorMap does not change.
            val holder = this.target as ShortRecord?
            if (holder != null) {
                SimilarViewPagerListAdapter.errorMap.remove(holder.tag)
            }
        }
        return false
    }

    override fun onLoadFailed(exception: GlideException?, model: Any?, requestTarget: Target<Drawable>, isFirstResource: Boolean): Boolean {
        if (mode == 0) {
            // nothing to do for videos
        } else {
            val holder = this.target as ShortRecord?
            if (holder != null) {
                SimilarViewPagerListAdapter.errorMap.put(holder.tag, true)
            }
        }
        return false
    }
}
