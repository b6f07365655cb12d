/*
 * Shows a full-screen pager of media pages, image or video, and takes its starting options from
 * the launching intent. initViews reads the extras and builds the pager adapter. initData then
 * sets up the system bars, finds the views, wires click actions, sets the pager's layout direction
 * and fills the counters. It also observes the view model's mediaList and then launches a
 * coroutine to load the media. A back press depends on the current page, so a playing video is
 * stopped first. mIndexToSave and mCurrentPath go through the instance-state bundle, and a delayed
 * task is posted on restore when a saved index exists.
 */
package touch.assistivetouch.easytouch.clean.mediapreview

import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.collections.ListHelper
import app.coroutine.CoroutineLauncher
import app.dialog.SystemUiUtils
import app.ui.listeners.MainThreadHandler
import app.inject.ActivityActionLambda
import app.inject.CallbackLambda
import app.inject.InjectableActivity
import app.inject.LoadMediaCoroutine
import app.inject.ObserverWrapper
import app.inject.PageChangeListener
import app.inject.TaskRunnable
import app.inject.ValueSupplier
import app.inject.ViewModelFactoryLambda
import app.inject.initialized
import app.insets.DecorViewWrapper
import compat.LocaleCompat
import app.core2.MediaSyncHelper
import app.preview.ViewBindingFragment
import app.preview.ImagePreviewFragment
import app.preview.VideoPreviewFragment
import app.overlay.WindowLayoutHelper
import app.pager.MediaPagerAdapter
import playback.DismissRunnable
import app.text.AppHelper
import app.view.InsetsControllerApi26
import app.view.InsetsControllerApi30
import app.view.ViewTags
import touch.assistivetouch.easytouch.clean.mediapreview.view.MediaPreviewViewPager as MediaViewPager
import widgets.AnimatorEndListener
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.databinding.FragmentPreviewVideoBinding

class MediaPreviewActivity : InjectableActivity(), callbacks.HostListener {
    @JvmField
    var mAdapter: MediaPagerAdapter? = null

    @JvmField
    var mCurrentPath: String? = null

    /**
     * Read from the intent with default 0, so a launch without that extra gets type 0; comeFrom
     * exposes this value.
     */
    @JvmField
    var mPlaylistMediaType: Int = 0
    var mTogglePlayback: Boolean = false

    @JvmField
    var fromAlbumQuickSelected: Boolean = false
    /**
     * The total comes from the KEY_ITEM_INDEX extra and the selected count from KEY_ITEM_COUNT,
     * both with default 0; updateCounters shows the selected count in the title and the total in
     * the subtitle.
     */
    var fromAlbumTotalCount: Int = 0
    var fromAlbumSelectedCount: Int = 0
    /**
     * Read from the intent; initData uses it to set selectedView's selected state and to choose
     * between icon_selected and icon_unselect.
     */
    var isSelected: Boolean = false
    @JvmField
    var mPaused: Boolean = false
    /**
     * The view model is built lazily through androidx ViewModelLazy, which takes the class, a
     * store producer, a factory producer and an extras producer, so it does not exist until first
     * use.
     */
    val viewModel: MediaPreviewViewModel by ViewModelLazy(
        MediaPreviewViewModel::class,
        ActivityActionLambda(this, 2),
        ViewModelFactoryLambda(this),
        ActivityActionLambda(this, 3)
    )
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    var iconView: ImageView? = null
    var selectedView: TextView? = null
    var pager: MediaViewPager? = null

    @JvmField
    var rootView: ViewGroup? = null

    val mFragments: MutableList<BasePreviewFragment?> = ArrayList<BasePreviewFragment?>()

    /**
     * -1 means no saved index; when onRestoreInstanceState reads any other value, it schedules
     * TaskRunnable.
     */
    @JvmField
    var mIndexToSave: Int = -1

    // The loaded media list, as CallbackLambda (kind 0) fills it from the view model.
    @JvmField
    var isReloading: Boolean = false

    @JvmField
    var hasLoaded: Boolean = false

    @JvmField
    val mediaList: MutableList<app.model.StateInfo> = ArrayList()

    // The top bar's state, as the pages toggle it; whether a video plays as its page opens or shows
    @JvmField
    var barsHidden: Boolean = false

    @JvmField
    var playOnOpen: Boolean = true

    @JvmField
    var suppressAutoPlay: Boolean = false

    /** The list that opened the screen (2 videos, 3 screenshots, 0 one path). */
    val comeFrom: Int get() = mPlaylistMediaType

    /**
     * Runs before the layout id is used. It sets a transparent status bar and a black navigation
     * bar. Light bars are set only below API 27: API 26 gets InsetsControllerApi26, and lower
     * levels get InsetsControllerApi30 with flag 0.
     */
    override fun getLayoutId(): Int {
        window.statusBarColor = getColor(R.color.transparent)
        window.navigationBarColor = getColor(R.color.black)
        if (Build.VERSION.SDK_INT < 27) {
            val window = window
            val decorView = DecorViewWrapper(window.decorView)
            val sdkInt = Build.VERSION.SDK_INT
            (if (sdkInt >= 30) InsetsControllerApi30(window, decorView, 1)
            else if (sdkInt >= 26) InsetsControllerApi26(window, decorView, 0)
            else InsetsControllerApi30(window, decorView, 0)).setLightBars(true)
        }
        return R.layout.activity_media_preview
    }

    /**
     * Wraps the root view in a one-element list, which the base class receives as the view whose
     * height it tracks.
     */
    override fun getHeightTrackedViews(): List<View>? {
        return ListHelper.toSingletonList(findViewById<View?>(R.id.root))
    }

    /**
     * exitCallback is a property initializer, so it is already set when the adapter receives it
     * here.
     */
    override fun initViews() {
        mPlaylistMediaType = intent.getIntExtra(AppHelper.decodeString("", ""), 0)
        mCurrentPath = intent.getStringExtra(AppHelper.decodeString("", ""))
        fromAlbumQuickSelected = intent.getBooleanExtra(AppHelper.decodeString("", ""), false)
        isSelected = intent.getBooleanExtra(AppHelper.decodeString("", ""), false)
        fromAlbumSelectedCount = intent.getIntExtra(KEY_ITEM_COUNT, 0)
        fromAlbumTotalCount = intent.getIntExtra(KEY_ITEM_INDEX, 0)
        this.mAdapter = MediaPagerAdapter(this, this.exitCallback)
    }


    override fun initData() {
        val window = window
        SystemUiUtils.setStatusBarColorSafe(window, getColor(R.color.colorTransparentPrimaryDark))
        SystemUiUtils.setNavigationBarColorSafe(window, getColor(R.color.black))
        SystemUiUtils.setEdgeToEdge(window)
        SystemUiUtils.setStatusBarLight(window, true)
        SystemUiUtils.setNavigationBarLight(window, true)
        // On P and later, the window attributes are changed by WindowLayoutHelper and then written
        // back with setAttributes so the window applies them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.getAttributes()
            WindowLayoutHelper.adjustAttributes(attributes)
            window.setAttributes(attributes)
        }

        this.rootView = findViewById<ViewGroup?>(R.id.root)
        this.titleView = rootView?.findViewById<TextView?>(R.id.title)
        this.subtitleView = rootView?.findViewById<TextView?>(R.id.subtitle)
        this.iconView = rootView?.findViewById<ImageView?>(R.id.icon)
        this.selectedView = rootView?.findViewById<TextView?>(R.id.selected)
        this.pager = findViewById<MediaViewPager?>(R.id.pager)
        val intent = intent
        // -1 stands for no start index when the extra is absent.
        startIndex = intent.getIntExtra(AppHelper.decodeString("", ""), -1)
        val mCloseButton: View? = rootView?.findViewById<View?>(R.id.back_button)
        if (mCloseButton != null) {
            SystemUiUtils.setOnClickAction(
                mCloseButton,
                ActivityActionLambda(
                    this,
                    0
                )
            )
        }
        val root = rootView
        if (root != null) {
            SystemUiUtils.setOnClickAction(root, ValueSupplier.ROOT_CLICK)
        }
        val mFavoriteButton = this.iconView
        if (mFavoriteButton != null) {
            SystemUiUtils.setOnClickAction(
                mFavoriteButton,
                ActivityActionLambda(
                    this,
                    1
                )
            )
        }
        val viewPager = pager
        if (viewPager != null) {
            // Starts as LTR (0) and switches to RTL only when the first configured locale writes
            // right to left; from N on, that locale comes from the locale list, and before N from
            // the single locale field.
            var direction = 0
            var locale: Locale
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleCompat.firstLocale(this.resources.getConfiguration().getLocales())
            } else {
                locale = this.resources.getConfiguration().locale
            }

            if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
                direction = View.LAYOUT_DIRECTION_RTL
            }

            viewPager.layoutDirection = direction
        }

        selectedView?.setSelected(isSelected)
        iconView?.setImageResource((if (isSelected) R.drawable.icon_selected else R.drawable.icon_unselect))
        // Called after both text views are found, so both counters get their starting values from
        // the intent.
        this.updateCounters()
        // The observer is registered before the load coroutine starts, and query is reset to an
        // empty string in between.
        viewModel.mediaList.observe(
            this,
            ObserverWrapper(
                CallbackLambda(
                    this,
                    0
                )
            )
        )
        viewModel.query = ""
        // The load runs in lifecycleScope, so it is bound to this activity's lifecycle.
        CoroutineLauncher.launch(
            lifecycleScope,
            null,
            0,
            LoadMediaCoroutine(this, null),
            3
        )


        val currentPager = pager
        if (currentPager != null) {
            val startPath = mCurrentPath
            // Tags the pager with the starting path, which may be null when the intent carries
            // none.
            ViewTags.setName(currentPager, startPath)
        }
    }

    val exitCallback: DismissRunnable = DismissRunnable(this, 1)

    /**
     * Built on first use, which happens in the first updateCounters call.
     */
    val numberFormat: Lazy<NumberFormat> = SystemUiUtils.createUnsafeLazy(ValueSupplier.NUMBER_FORMAT)

    val pageChangeListener: PageChangeListener = PageChangeListener(this, 0)

    /**
     * Each count is formatted through numberFormat; for example, selected 3 of 12 puts the
     * formatted 3 in the title and the formatted 12 in the subtitle.
     */
    fun updateCounters() {
        titleView?.text = numberFormat.value.format(fromAlbumSelectedCount)
        subtitleView?.text = numberFormat.value.format(fromAlbumTotalCount)
    }

    var startIndex: Int = -1

    /**
     * Uses the pager's current item as an index into the adapter's fragment list; returns null if
     * either the adapter or the pager is unset.
     */
    fun currentFragment(): BasePreviewFragment? {
        if (mAdapter != null && pager != null) {
            return mAdapter!!.fragments.get(pager!!.getCurrentItem()) as BasePreviewFragment?
        }
        return null
    }

    @JvmField
    var mShowCounter: Boolean = true

    /**
     * With a video page there are three cases. A playing video is stopped, and a user-paused video
     * has its flag cleared and is stopped. Any other video is swipe-dismissed, and the activity
     * finishes at once. The first two cases close the screen only when fromAlbumQuickSelected is
     * true. Every other page finishes directly.
     */
    public override fun onBackPressed() {
        val fragment = currentFragment()
        if (fragment != null) {
            if (fragment is VideoPreviewFragment) {
                val videoFragment = currentFragment() as VideoPreviewFragment
                if (videoFragment.playing) {
                    videoFragment.playing = false
                    videoFragment.pausedByUser = false
                    videoFragment.stopPlayback(true, false)
                } else if (!videoFragment.pausedByUser) {
                    videoFragment.onSwipeDismiss()

                    val playButton = (videoFragment.binding as FragmentPreviewVideoBinding).videoPlayOutline
                    val animator = ObjectAnimator.ofFloat(
                        playButton,
                        AppHelper.decodeString("", ""),
                        1f,
                        0f
                    )
                    animator.setDuration(200)
                    animator.start()
                    animator.addListener(AnimatorEndListener(playButton, 2))
                    finish()
                    return
                } else {
                    videoFragment.pausedByUser = false
                    videoFragment.stopPlayback(true, false)
                }
                if (!fromAlbumQuickSelected) {
                    return
                }
            } else if (fragment is ImagePreviewFragment) {
                val imageFragment = currentFragment() as ImagePreviewFragment?
            }
        }
        finish()
    }

    /**
     * Clears MediaSyncHelper.initialized and removes every pending callback and message from the
     * shared main handler. That also drops the delayed TaskRunnable posted by
     * onRestoreInstanceState.
     */
    override fun onDestroy() {
        super.onDestroy()
        MediaSyncHelper.initialized = false
        MainThreadHandler.getMainInstance().removeCallbacksAndMessages(null)
    }

    @JvmField
    var showControls: Boolean = true

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mIndexToSave = savedInstanceState.getInt(
            AppHelper.decodeString("", ""),
            -1
        )
        mCurrentPath = savedInstanceState.getString(AppHelper.decodeString("", ""), "")

        // The task is posted 500 ms after restore and only when a saved index exists; any
        // Throwable is printed and not rethrown.
        try {
            if (mIndexToSave != -1) {
                MainThreadHandler.getMainInstance().postDelayed(TaskRunnable(this, 0), 500)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    public override fun onResume() {
        super.onResume()
        val fragment = currentFragment()
        if (fragment != null) {
            if (fragment is ImagePreviewFragment) {
                val imageFrag = fragment as ImagePreviewFragment
            } else {
                val videoFrag = fragment as VideoPreviewFragment
            }
        }
    }

    /**
     * Stores mIndexToSave and mCurrentPath, the two values onRestoreInstanceState reads back, with
     * -1 and an empty path as its defaults.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(
            AppHelper.decodeString("", ""),
            mIndexToSave
        )
        outState.putString(AppHelper.decodeString("", ""), mCurrentPath)
    }

    /**
     * Intent keys for the two album counts, read in initViews.
     */
    companion object {
        val KEY_ITEM_COUNT: String = AppHelper.decodeString("", "")
        val KEY_ITEM_INDEX: String = AppHelper.decodeString("", "")
    }
}
