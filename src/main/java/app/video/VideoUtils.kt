package app.video

import android.content.Context
import android.graphics.Point
import app.accessibility.util.AppHelper

/** Reads a video file's length and size; the work is AppHelper's. */
object VideoUtils {
    /** The video's duration as AppHelper reads it, 0 if unknown. */
    @JvmStatic
    fun getDuration(path: String): Int = AppHelper.getVideoDuration(path)

    /** The video's width and height, or null if they can't be read. */
    @JvmStatic
    fun getVideoSize(context: Context, path: String): Point? = AppHelper.getMediaDimensions(context, path)
}
