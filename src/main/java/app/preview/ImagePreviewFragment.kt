/*
 * Shows one image in a gesture-enabled view and keeps its zoom, screen size and load state.
 * onViewCreated wires the click, touch and state listeners, measures the display and then calls
 * loadImage. loadImage reads the EXIF orientation and the file's first four bytes. From these it
 * chooses either a direct Glide load into gesturesView or the fallback loadWithGlide, which sets
 * priority, a cache signature and an optional rotation. viewReady is set last, and the visibility
 * and configuration callbacks check it before touching the binding. The shared handler is cleared
 * before each delayed post, on configuration change and on view destruction.
 */
package app.preview

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import androidx.core.view.ViewCompat
import app.files.FileInfo
import app.format.MediaFormats
import app.image.ExifReader
import app.prefs.PreviewFlags
import app.tasks.ModeRunnable
import app.text.AppHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.util.Preconditions
import touch.assistivetouch.easytouch.AppApplication
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity
import touch.assistivetouch.easytouch.databinding.FragmentPreviewImageBinding
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Arrays
import kotlin.math.abs
import com.bumptech.glide.load.resource.bitmap.Rotate

/**
 * A fragment with a gestures view inside that displays an image.
 */
class ImagePreviewFragment : BasePreviewFragment<FragmentPreviewImageBinding>(), View.OnClickListener {

    // Aspect ratio difference below which the fit scale stays at [maxZoom]
    val aspectTolerance = 0.01

    // Zoom returned when no fit scale applies
    val maxZoom: Float = 2f

    // Current zoom state
    @JvmField
    var zoom = 1f

    /**
     * Real display width in pixels, set by updateScreenSize; zero means not yet measured, which
     * makes onViewCreated and loadImage measure first.
     */
    @JvmField
    var screenWidth = 0
    @JvmField
    var screenHeight = 0

    /**
     * EXIF orientation set in loadImage; it stays -1, or keeps its last value, when reading
     * throws.
     */
    @JvmField
    var exifOrientation = -1

    /**
     * Copied from onUserVisibleChanged; when true, loadWithGlide requests IMMEDIATE priority
     * instead of NORMAL.
     */
    @JvmField
    var userVisible = false
    /**
     * When non-zero, loadWithGlide passes this value to Rotate as degrees and turns off disk
     * caching for that request.
     */
    @JvmField
    var placeholderId = 0

    /**
     * Main-looper handler for the delayed mode 3 task; callbacks are removed before each post and
     * again on configuration change and view destruction.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * Reset to false on configuration change, before the image is reloaded.
     */
    @JvmField
    var fullLoaded = false
    /**
     * Set at the end of onViewCreated; until then the visibility and configuration callbacks leave
     * the views alone.
     */
    var viewReady = false

    val supportedTypes: List<String> = Arrays.asList(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))

    override fun F() {
        F = true
    }

    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        userVisible = visible
        if (imageInfo != null && imageInfo!!.media != null && imageInfo!!.media!!.path != null && viewReady
            && imageInfo!!.media!!.type != 4 && visible
        ) {
            // Removing callbacks first means quick visibility toggles leave only one pending task,
            // which runs 100 ms later; type 4 media and items without a path post nothing.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(ModeRunnable(this, 3), 100)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            g.getInt(AppHelper.decodeString("", ""), 0)
            // The flag is set on the first visible call, and later calls leave it true.
            if (!PreviewFlags.shown) {
                PreviewFlags.shown = true
            }
            // When the host's bars are not hidden, dismissRunnable is told again to show them.
            if (dismissRunnable != null && !(dismissRunnable!!.host as MediaPreviewActivity).barsHidden) {
                dismissRunnable!!.setBarsHidden(false)
            }
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Shared element transition name
        val originalSourcePath = getSourcePath(imageInfo)
        // The source path serves as the shared-element transition name of the gestures view.
        ViewCompat.setTransitionName(binding.gesturesView, originalSourcePath)

        // Configuring images view
        binding.subsamplingView.setOnClickListener(this)

        // Showing/hiding preview
        binding.gesturesView.setOnClickListener(this)
        // All three views send taps to onClick, which toggles the host's bars.
        binding.ivError.setOnClickListener(this)

        // Keeping zoom state
        binding.gesturesView.controller.addOnStateChangeListener(GestureStateListener(this, 0))

        // Each view gets its own PreviewTouchListener mode: 0 for the gestures view and 1 for the
        // subsampling view.
        binding.gesturesView.setOnTouchListener(PreviewTouchListener(this, 0))
        binding.subsamplingView.setOnTouchListener(PreviewTouchListener(this, 1))

        // Screen size is measured before loading because calculateFitScale divides by it; with a
        // width of 0 the screen aspect becomes infinite.
        if (screenWidth == 0 || screenHeight == 0) {
            updateScreenSize()
        }

        loadImage()

        // Set only after the first load has started, so callbacks that arrive earlier neither post
        // the mode 3 task nor reload.
        viewReady = true
    }

    fun loadWithGlide() {
        try {
            if (imageInfo != null && imageInfo!!.media != null) {
                val activity = f()
                if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                    val originalUriPath = getSourcePath(imageInfo)

                    // A visible fragment's request is queued ahead of requests made at NORMAL
                    // priority.
                    val priority = if (userVisible) Priority.IMMEDIATE else Priority.NORMAL

                    // The cache signature is FileInfo.cacheKey of the path, so a changed key makes
                    // Glide miss its cached copy instead of showing a stale image.
                    val rOptions = RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .signature(ObjectKey(FileInfo.cacheKey(getSourcePath(imageInfo))))
                        .priority(priority)
                        .dontTransform()

                    if (placeholderId != 0) {
                        // Rotate is added after dontTransform, and disk caching is switched off
                        // together with it, so the rotated result is not written to disk cache.
                        rOptions.transform(Rotate(placeholderId))
                        rOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                    }

                    // Loading through the application instance ties the request to the
                    // application's lifecycle instead of the fragment's; listener mode 1 receives
                    // the outcome.
                    Glide.with(AppApplication.instance!!)
                        .`as`(Drawable::class.java)
                        .load(originalUriPath)
                        .apply(rOptions)
                        .listener(ImageLoadListener(this, originalUriPath, 1))
                        .into(binding.gesturesView)
                }
            }
        } catch (throwable: Throwable) {
            // ignore
        }
    }

    fun loadImage() {
        if (imageInfo != null && imageInfo!!.media != null) {
            if (screenWidth == 0 || screenHeight == 0) {
                updateScreenSize()
            }

            try {
                exifOrientation = ExifReader.readOrientation(f(), getSourcePath(imageInfo))
            } catch (e: Exception) { /* ignore */
            }

            val sourcePath = getSourcePath(imageInfo)
            // File type detected from the first four bytes of the file
            var extension: String
            try {
                // The first four bytes become eight upper-case hex digits; for example, the bytes
                // 0x0A and 0xFF give 0A and FF, and the padding keeps each byte two digits wide.
                extension = FileInputStream(File(sourcePath)).use { stream ->
                    val header = ByteArray(4)
                    // read may fill fewer than four bytes on a short file; the remaining bytes
                    // stay 0 and appear as 00.
                    stream.read(header, 0, 4)
                    val builder = StringBuilder()
                    for (i in 0 until 4) {
                        val hex = Integer.toHexString(header[i].toInt() and 0xff)
                        if (hex.length < 2) {
                            builder.append(0)
                        }
                        builder.append(hex)
                    }
                    builder.toString().uppercase()
                }
                // When the hex contains one of the known signatures, it is replaced by the
                // matching type name; otherwise the raw hex stays in extension.
                if (extension.contains(AppHelper.decodeString("", ""))) {
                    extension = AppHelper.decodeString("", "")
                } else if (extension.contains(AppHelper.decodeString("", ""))) {
                    extension = AppHelper.decodeString("", "")
                } else if (extension.contains(AppHelper.decodeString("", ""))) {
                    extension = AppHelper.decodeString("", "")
                } else if (extension.contains(AppHelper.decodeString("", ""))) {
                    extension = AppHelper.decodeString("", "")
                } else if (extension.contains(AppHelper.decodeString("", ""))) {
                    extension = AppHelper.decodeString("", "")
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // An unreadable file gets an empty type before the format checks below.
                extension = ""
            }

            AppHelper.decodeString("", "")
            AppHelper.decodeString("", "")

            // The fallback loadWithGlide runs only when neither the detected type, nor
            // MediaFormats, nor the path suffix matches; any match takes the direct load below.
            if (!extension.endsWith(AppHelper.decodeString("", ""))
                && !MediaFormats.matches(getSourcePath(imageInfo))
                && !getSourcePath(imageInfo).endsWith(AppHelper.decodeString("", ""), true)
            ) {

                loadWithGlide()
            } else {
                AppHelper.decodeString("", "")
                AppHelper.decodeString("", "")

                try {
                    val activity = f()
                    if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                        // The gestures view is made visible before the direct load, which draws
                        // into it.
                        binding.gesturesView.visibility = View.VISIBLE
                        val originalUri = getSourcePath(imageInfo)

                        // The direct load keeps memory caching, caches the decoded resource on
                        // disk and reports to listener mode 0.
                        Glide.with(AppApplication.instance!!)
                            .`as`(Drawable::class.java)
                            .skipMemoryCache(false)
                            .dontTransform()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .listener(ImageLoadListener(this, originalUri, 0))
                            .load(originalUri)
                            .into(binding.gesturesView)
                    }

                } catch (e: Exception) {
                    // An exception or an OutOfMemoryError from the direct load falls back to
                    // loadWithGlide.
                    loadWithGlide()
                } catch (e: OutOfMemoryError) {
                    loadWithGlide()
                }
            }
        }
    }

    fun updateScreenSize() {
        // Returns without measuring when f() is null, which leaves the previous width and height
        // in place.
        if (f() == null) {
            // Fragment is not attached yet
            return
        }
        val displayMetrics = DisplayMetrics()
        // getRealMetrics reports the full display size, including the areas used by system bars.
        f().windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
    }


    // ------------------------------------------------------------------------------------------ //
    // Touch handling (tap/click)

    override fun onClick(v: View) {
        val id = v.id
        // A tap on any of the three views flips the host's barsHidden and passes the new value to
        // dismissRunnable; without a dismissRunnable, taps do nothing.
        if (id == R.id.gesturesView || id == R.id.ivError || id == R.id.subsamplingView) {
            val runnable = dismissRunnable
            if (runnable != null) {
                val activity = runnable.host as MediaPreviewActivity
                activity.barsHidden = !(runnable.host as MediaPreviewActivity).barsHidden
                runnable.setBarsHidden((runnable.host as MediaPreviewActivity).barsHidden)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The change is ignored until onViewCreated has finished setting up the views.
        if (!viewReady) {
            return
        }

        AppHelper.decodeString("", "")
        AppHelper.decodeString("", "")

        // Type 4 media only reset their gesture state on the next layout pass, after the new
        // configuration is laid out; other media are reloaded.
        if (imageInfo != null && imageInfo!!.media.type == 4) {
            binding.gesturesView.viewTreeObserver.addOnGlobalLayoutListener(
                LayoutPassListener(this, 0)
            )
        } else {
            // Forcing image reset, to reload sub-sampling if required
            AppHelper.decodeString("", "")
            AppHelper.decodeString("", "")

            fullLoaded = false

            // The subsampling view is recycled and hidden, and pending handler work is dropped, so
            // the reload starts from a blank state.
            binding.subsamplingView.recycle()
            binding.subsamplingView.visibility = View.GONE

            handler.removeCallbacksAndMessages(null)
            loadImage()

            // Screen size is measured again for the new configuration after the reload call.
            updateScreenSize()
        }
    }

    override fun onDestroyView() {
        try {
            // Recycling and the Glide clear both sit inside the try, so a failure in either still
            // lets the handler be cleared and super run.
            binding.subsamplingView.recycle()
            val activity = hostActivity
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                Preconditions.checkNotNull(
                    activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
                )

                // Clearing the request on gesturesView frees its image and stops a pending load
                // from delivering into a destroyed view.
                Glide.with(activity)
                    .clear(binding.gesturesView)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Removing handler callbacks stops a delayed mode 3 task from running after the view is
        // gone.
        handler.removeCallbacksAndMessages(null)

        super.onDestroyView()
    }

    companion object {
        /**
         * Calculates desired zoom which will fit image to screen in a best way depending on image and screen aspect
         * ratios and image dimensions.
         */
        @JvmStatic
        fun calculateFitScale(fragment: ImagePreviewFragment, imageWidth: Int, imageHeight: Int): Float {
            // Aspect ratios close to the screen's keep the default zoom
            val imageAspect = imageHeight.toFloat() / imageWidth.toFloat()
            // For example, a 1080 by 2400 screen has aspect 2400 / 1080 ≈ 2.22, and a 1000 by 1000
            // image has aspect 1.0.
            val screenAspect = fragment.screenHeight.toFloat() / fragment.screenWidth.toFloat()
            var zoom = fragment.maxZoom

            val activity = fragment.hostActivity
            // maxZoom 2 is returned when the host is not alive, or when the two aspects differ by
            // less than aspectTolerance 0.01.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity != null
                && !(abs(imageAspect - screenAspect) < fragment.aspectTolerance)
            ) {
                // In portrait, an image whose aspect is at or below the screen's is scaled to
                // screen height, so the square image above gets 2400 / 1000 = 2.4; a 1000 by 3000
                // image (aspect 3.0) is scaled to width, 1080 / 1000 = 1.08.
                if (fragment.l().configuration.orientation == Configuration.ORIENTATION_PORTRAIT && imageAspect <= screenAspect) {
                    zoom = fragment.screenHeight.toFloat() / imageHeight.toFloat()
                } else if (fragment.l().configuration.orientation == Configuration.ORIENTATION_PORTRAIT && imageAspect > screenAspect) {
                    zoom = fragment.screenWidth.toFloat() / imageWidth.toFloat()
                } else if (fragment.l().configuration.orientation != Configuration.ORIENTATION_PORTRAIT && imageAspect >= screenAspect) {
                    zoom = fragment.screenWidth.toFloat() / imageWidth.toFloat()
                } else if (fragment.l().configuration.orientation != Configuration.ORIENTATION_PORTRAIT && imageAspect < screenAspect) {
                    zoom = fragment.screenHeight.toFloat() / imageHeight.toFloat()
                }
            }
            return zoom
        }
    }

} // End of ImagePreviewFragment class
