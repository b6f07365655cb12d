package app.pager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.model.StateInfo
import app.preview.BasePreviewFragment
import app.preview.ImagePreviewFragment
import app.preview.VideoPreviewFragment
import playback.DismissRunnable
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity
import java.net.URLConnection

/**
 * The preview screen's pages: a video page for each video of [items], an image page for the rest. Each page
 * gets its item and the screen's [exitCallback]; the pages that stand are kept in [fragments] by position.
 */
@Suppress("DEPRECATION")
class MediaPagerAdapter(val activity: MediaPreviewActivity, val exitCallback: DismissRunnable) :
    FragmentStatePagerAdapter(activity.supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    @JvmField
    val items: MutableList<StateInfo> = ArrayList()

    @JvmField
    val fragments = SparseArray<Fragment>()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment {
        val info = items[position]
        val fragment: BasePreviewFragment<*> = if (isVideo(info)) VideoPreviewFragment() else ImagePreviewFragment()
        fragment.imageInfo = info
        fragment.videoPlayer = exitCallback
        return fragment
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as BasePreviewFragment<*>
        // a page that the manager restored keeps its state, but needs the item and the callback again
        if (fragment.imageInfo == null) fragment.imageInfo = items[position]
        fragment.videoPlayer = exitCallback
        fragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    /** A video by its file name's type; a name that tells nothing counts by the list the screen came from (2: videos). */
    fun isVideo(info: StateInfo): Boolean {
        val type = URLConnection.guessContentTypeFromName(info.detail?.name ?: "")
        return if (type != null) type.startsWith("video/") else activity.mPlaylistMediaType == 2
    }
}
