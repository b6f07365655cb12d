/*
 * Runs one of five tasks for a VideoPreviewFragment, chosen by the mode fixed at construction.
 * Mode 2 reads the media duration into the fragment and then posts a mode 4 instance through
 * MainHandler, which calls updateDuration and seekTo(0). Mode 3 copies the video's width and
 * height into the fragment's videoSize point, mode 1 clears playOnOpen on the host
 * MediaPreviewActivity, and mode 0 refreshes window measurements. Modes 0, 2 and 4 first check
 * that the activity is non-null, not destroyed and not finishing, and exceptions are caught so
 * that a task on a closing screen ends quietly.
 */
package app.preview

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.thread.MainHandler
import app.ui.WindowUtils
import app.util5.AndroidUtils as ScreenUtils
import app.video.VideoUtils
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity

/**
 * Any mode other than 0 to 3 takes the else branch, so mode 4 is the step that applies the
 * duration.
 */
class FragmentTaskRunnable(val fragment: VideoPreviewFragment, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val f = fragment
                val activity: Activity? = f.f()
                if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                    WindowUtils.update(f.f())
                    ScreenUtils.getStatusBarHeight(f.f())
                    val context: Context = f.h()
                    try {
                        val orientation = context.resources.configuration.orientation
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            1 -> {
                // Nothing happens when the fragment has no dismissRunnable; its host is cast to
                // MediaPreviewActivity without a check.
                val runnable = fragment.dismissRunnable
                if (runnable != null) {
                    (runnable.host as MediaPreviewActivity).playOnOpen = false
                }
            }
            2 -> {
                val f = fragment
                val activity = f.f()
                if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                    if (f.imageInfo != null && f.imageInfo!!.media != null && f.imageInfo!!.media!!.path != null) {
                        try {
                            // The duration is stored on the fragment before posting so the mode 4
                            // task reads this value; if getDuration throws, the post is skipped.
                            f.duration = VideoUtils.getDuration(f.imageInfo!!.media!!.path)
                            val f2 = f.f()
                            // The activity is checked again after reading, so no apply step is
                            // posted for a screen that closed in between.
                            if (f2 != null && !f2.isDestroyed && !f2.isFinishing) {
                                MainHandler.get().post(FragmentTaskRunnable(f, 4))
                            }
                        } catch (e: Throwable) {
                            // ignore
                        }
                    }
                }
            }
            3 -> {
                val f = fragment
                try {
                    if (f.imageInfo != null) {
                        val media = f.imageInfo!!.media
                        if (media != null && !TextUtils.isEmpty(media.path)) {
                            val size = VideoUtils.getVideoSize(f.h(), f.imageInfo!!.media!!.path)
                            // A null size leaves videoSize unchanged; the coordinates are copied
                            // into the existing point instead of replacing it.
                            if (size != null) {
                                f.videoSize.x = size.x
                                f.videoSize.y = size.y
                            }
                        }
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }
            else -> {
                val f = fragment
                val activity = f.f()
                if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                    try {
                        f.updateDuration()
                        f.seekTo(0)
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }
        }
    }
}
