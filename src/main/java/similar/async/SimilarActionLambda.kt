package similar.async

import androidx.lifecycle.lifecycleScope
import dev.bravavia.feedback.FeedbackActivity
import kotlinx.coroutines.launch
import app.photo.PhotoAdapter
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity

/**
 * Click callback shared by SimilarActivity and the feedback photo adapter;
 * [kind] picks the branch and [position] is the index it acts on.
 */
class SimilarActionLambda(
    private val owner: Any?,
    private val position: Int,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Launch the similar-list coroutine for this position
            0 -> {
                val host = owner as SimilarActivity
                val groups = host.listAdapter?.data
                host.lifecycleScope.launch { SimilarLoadCoroutine(host, groups ?: emptyList(), position) }
            }
            // Remove the photo at this position from the feedback screen
            else -> {
                val adapter = owner as PhotoAdapter
                val host = adapter.host as FeedbackActivity
                if (host.photoItems.isNotEmpty() && host.photoItems.size > position) {
                    host.photoItems.removeAt(position)
                    host.photoRecyclerView?.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
