/*
 * Shows a full-screen overlay that pages through media items, starting on a chosen one, and
 * animates back toward the source thumbnail when closed. bindItems must run first: it copies the
 * items, builds one page view per item, sets the pager position, records the screen size in
 * screenRect, keeps the MediaParams and loads the preview image. close() depends on params and
 * screenRect from that step to work out where to shrink the preview, then hands it to
 * animateViews. The companion's toggleSelection flips the current page's selection and starts a
 * coroutine in the hosting activity.
 */
package touch.assistivetouch.easytouch.views.media

import callback.GalleryViewCallback
import kotlinx.coroutines.launch
import androidx.viewpager.widget.ViewPager
import pager.GalleryPagerAdapter
import app.ui.SheetStateHandler as SimilarPreviewCallback
import app.gallery.ItemInfo
import app.gallery.MediaParams
import app.gallery.GalleryItemView
import app.gallery.GalleryClickListener
import app.gallery.NoOpClickListener
import app.gallery.GalleryCloseListener
import app.gallery.ActivityCheckListener
import app.gallery.GalleryAnimatorListener
import app.ui.SheetStateHandler as GalleryCallback
import app.preview.LayoutPassListener
import app.inject.PageChangeListener
import similar.async.deleteSimilarCoroutine
import app.text.AppHelper as e0_2
import com.bumptech.glide.Glide
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity
import java.util.Objects

class GalleryView
constructor(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    // Result of inflating the layout with this view as root, so it refers to this view itself. It
    // also joins the show animation.
    @JvmField
    val bind: View
    @JvmField
    val animateTransition: View
    @JvmField
    var previewImage: ImageView
    @JvmField
    val viewPager: ViewPager
    @JvmField
    val titleView: TextView
    @JvmField
    val sizeView: TextView
    @JvmField
    val dateView: TextView
    @JvmField
    val backButton: ImageView
    @JvmField
    val saveButton: TextView
    @JvmField
    val selectIcon: ImageView
    @JvmField
    val selectLabel: TextView
    @JvmField
    var saveText: String? = null
    @JvmField
    var saveTextSize = 0
    @JvmField
    var saveTextColor = 0
    // One GalleryItemView per entry of items, in the same order, rebuilt on each bindItems call.
    @JvmField
    var itemViews: ArrayList<GalleryItemView>? = null
    @JvmField
    var callbackPosition: GalleryCallback? = null
    // A private copy of the list given to bindItems, so later changes to the caller's list do not
    // reach the pager.
    @JvmField
    var items: ArrayList<ItemInfo>? = null
    // Source thumbnail's screen location and size plus the starting position. It stays null until
    // bindItems, and close() reads it with !!.
    @JvmField
    var params: MediaParams? = null
    // Full display size in pixels, set in bindItems. close() divides by its width, so it must be
    // set before closing.
    @JvmField
    var screenRect: RectF? = null
    // Milliseconds. It is replaced in init by the XML value or 800.
    @JvmField
    var animDuration = 800

    // The back key closes the overlay only while it is visible and is consumed then. init makes
    // the view focusable so it can receive these key events.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && visibility == VISIBLE) {
            close()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun setSaveText(text: String?) {
        if (saveButton != null) {
            saveButton.text = text
        }
    }

    fun setSaveTextColoc(color: Int) {
        if (saveButton != null) {
            saveButton.setTextColor(color)
        }
    }

    fun setAnimDuration(duration: Int) {
        animDuration = duration
    }

    // Until this is set, toggleSelection does nothing.
    fun setCallBackPosition(callback: GalleryCallback?) {
        callbackPosition = callback
    }

    fun getCallBackPosition(): GalleryCallback? {
        return callbackPosition
    }

    // Keeps the label's selected state and the icon image in step with one flag.
    private fun setSelectUi(selected: Boolean) {
        selectLabel.isSelected = selected
        selectIcon.setImageResource(if (selected) R.drawable.ic_select else R.drawable.ic_unselect)
    }

    // Hides every chrome view and the pager at once but leaves previewImage visible, so only the
    // preview takes part in the closing animation.
    fun close() {
        previewImage.visibility = VISIBLE
        selectIcon.visibility = GONE
        selectLabel.visibility = GONE
        titleView.visibility = GONE
        sizeView.visibility = GONE
        backButton.visibility = GONE
        dateView.visibility = GONE
        viewPager.visibility = GONE
        try {
            // Offset from the screen centre to the thumbnail centre. For example, a thumbnail at
            // x=100 with width 200 on a 1080-wide screen gives 100 + 100 - 540 = -440, and a scale
            // of 200/1080 ≈ 0.185.
            val left: Int = params!!.location[0] + params!!.viewWidth / 2 - (screenRect!!.width() / 2.0f).toInt()
            val top: Int = params!!.location[1] + params!!.viewHeight / 2 - (screenRect!!.height() / 2.0f).toInt()
            val scale = params!!.viewWidth / screenRect!!.width()
            animateViews(previewImage, left, top, scale, scale, false, GalleryAnimatorListener(this, 1))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // isShow=true runs every animator together from the given offset and scale to 0, 0 and 1.
    // false runs the reverse, from the view's resting state toward the offset and scale.
    fun animateViews(view: View?, x: Int, y: Int, scaleX: Float, scaleY: Float, isShow: Boolean, listener: Animator.AnimatorListener?) {
        val transition: View? = animateTransition
        val animatorSet: AnimatorSet = AnimatorSet()
        if (isShow) {
            animatorSet.play(ObjectAnimator.ofFloat(view, e0_2.decode("", ""), x.toFloat(), 0f))
                    .with(ObjectAnimator.ofFloat(view, e0_2.decode("", ""), y.toFloat(), 0f))
                    .with(ObjectAnimator.ofFloat(view, e0_2.decode("", ""), scaleX, 1f))
                    .with(ObjectAnimator.ofFloat(view, e0_2.decode("", ""), scaleY, 1f))
                    .with(ObjectAnimator.ofFloat(transition, e0_2.decode("", ""), 0f, 1f))
                    .with(ObjectAnimator.ofFloat(bind, e0_2.decode("", ""), 0f, 1f))
                    .with(ObjectAnimator.ofFloat(titleView, e0_2.decode("", ""), 0f, 1f))
                    .with(ObjectAnimator.ofFloat(sizeView, e0_2.decode("", ""), 0f, 1f))
                    .with(ObjectAnimator.ofFloat(selectIcon, e0_2.decode("", ""), 0f, 1f))
                    .with(ObjectAnimator.ofFloat(selectLabel, e0_2.decode("", ""), 0f, 1f))
                    .with(ObjectAnimator.ofFloat(viewPager, e0_2.decode("", ""), 0f, 1f))
                    .with(ObjectAnimator.ofFloat(view, e0_2.decode("", ""), 0f, 1f))
            // All show animators share this one duration.
            animatorSet.duration = animDuration.toLong()
        } else {
            // Hiding uses two nested sets started together. The second is delayed by a third of
            // the duration.
            val translationAnim = AnimatorSet()
            translationAnim.play(ObjectAnimator.ofFloat(view, e0_2.decode("", ""), 0f, x.toFloat()))
                    .with(ObjectAnimator.ofFloat(view, e0_2.decode("", ""), 0f, y.toFloat()))
                    .with(ObjectAnimator.ofFloat(view, e0_2.decode("", ""), 1f, scaleY))
            translationAnim.duration = animDuration.toLong()
            translationAnim.interpolator = LinearInterpolator()
            val alphaAnim = AnimatorSet()
            alphaAnim.play(ObjectAnimator.ofFloat(view, e0_2.decode("", ""), 1f, scaleX))
                    .with(ObjectAnimator.ofFloat(transition, e0_2.decode("", ""), 0.75f, 0f))
                    .with(ObjectAnimator.ofFloat(view, e0_2.decode("", ""), 0.75f, 0f))
            alphaAnim.duration = animDuration.toLong()
            alphaAnim.interpolator = LinearInterpolator()
            // Integer division: 800 / 3 gives a delay of 266 ms, so with 800 the second set runs
            // from 266 to 1066 ms.
            alphaAnim.startDelay = (animDuration / 3).toLong()
            animatorSet.play(translationAnim).with(alphaAnim)
            // An AnimatorSet's duration is applied to its child animations, but the nested start
            // delay is kept. The whole hide therefore takes about four thirds of animDuration.
            animatorSet.duration = animDuration.toLong()
        }
        // The listener is attached to the outer set, so its end callback waits for both nested
        // sets.
        animatorSet.addListener(listener)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
    }

    // params.position must be a valid index into items. An empty list or a position out of range
    // throws at setSelectUi below.
    fun bindItems(items: ArrayList<ItemInfo>, params: MediaParams) {
        if (this.items == null || this.items!!.size == 0) {
            this.items = ArrayList()
        } else {
            this.items!!.clear()
        }
        this.items!!.addAll(items)
        this.params = params
        if (itemViews == null || itemViews!!.size == 0) {
            itemViews = ArrayList()
        } else {
            itemViews!!.clear()
        }
        for (i in this.items!!.indices) {
            val itemView: GalleryItemView = GalleryItemView(getContext())
            itemView.info = this.items!![i]
            itemViews!!.add(itemView)
            // Each page gets a GalleryCloseListener bound to this overlay.
            itemView.setOnClickListener(GalleryCloseListener(this))
        }
        val itemViews: ArrayList<GalleryItemView>? = this.itemViews
        val galleryPagerAdapter: GalleryPagerAdapter = GalleryPagerAdapter()
        // The adapter starts with fresh lists. Only pages is filled, with the views built above.
        galleryPagerAdapter.pages = ArrayList()
        galleryPagerAdapter.views = ArrayList()
        if (itemViews != null) {
            galleryPagerAdapter.pages!!.addAll(itemViews)
        }
        viewPager.adapter = galleryPagerAdapter
        viewPager.setOnPageChangeListener(PageChangeListener(this, 1))
        // Sets the page before setSelectUi so that the select UI matches the item the pager opens
        // on.
        viewPager.currentItem = params.position
        setSelectUi(this.items!![params.position].selected)
        saveButton.setOnClickListener(ActivityCheckListener(this))
        selectIcon.setOnClickListener(GalleryClickListener(this, 1))
        val displayMetrics = DisplayMetrics()
        (getContext().getSystemService(e0_2.decode("", "")) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
        screenRect = RectF(0f, 0f, displayMetrics.widthPixels.toFloat(), displayMetrics.heightPixels.toFloat())
        e0_2.decode("", "")
        e0_2.decode("", "")
        Objects.toString(screenRect)
        // Glide loads the path asynchronously as a Drawable, so the image may appear after
        // bindItems returns.
        Glide.`with`(getContext()).`as`(Drawable::class.java).load(params.path).into(previewImage)
        // This listener runs on each global layout pass of previewImage.
        previewImage.viewTreeObserver.addOnGlobalLayoutListener(LayoutPassListener(this, 2))
    }

    init {
        GalleryViewCallback(this, 2)
        // Without XML attributes, only animDuration gets a default. The save-button values keep
        // their field defaults.
        if (attrs != null) {
            val typedArray: TypedArray = context!!.obtainStyledAttributes(attrs, R.styleable.menuAttrs)
            animDuration = typedArray.getInt(R.styleable.menuAttrs_animDuration, 800)
            saveText = typedArray.getString(R.styleable.menuAttrs_saveText)
            // Zero stands for "not set", both here and in the checks below, so a colour value of 0
            // from XML is never applied.
            saveTextSize = typedArray.getDimensionPixelSize(R.styleable.menuAttrs_saveTextSize, DEFAULT_ZERO)
            saveTextColor = typedArray.getColor(R.styleable.menuAttrs_saveTextColor, DEFAULT_ZERO)
        } else {
            animDuration = 800
        }
        isFocusable = true
        isFocusableInTouchMode = true
        // The styled attributes are read before inflating, so the save-button overrides can be
        // applied once the views are found.
        bind = inflate(getContext(), R.layout.gallery_activity, this)
        animateTransition = bind.findViewById(R.id.bg_image)
        previewImage = bind.findViewById(R.id.preview_image)
        viewPager = bind.findViewById(R.id.view_pager)
        titleView = bind.findViewById(R.id.title_view)
        sizeView = bind.findViewById(R.id.size_view)
        dateView = bind.findViewById(R.id.date_view)
        backButton = bind.findViewById(R.id.back_button)
        saveButton = bind.findViewById(R.id.save_button)
        selectIcon = bind.findViewById(R.id.select_icon)
        selectLabel = bind.findViewById(R.id.select_label)
        if (!TextUtils.isEmpty(saveText)) {
            saveButton.text = saveText
        }
        if (saveTextSize != 0) {
            // The pixel size from XML is passed to the textSize setter as a plain float.
            saveButton.textSize = saveTextSize.toFloat()
        }
        if (saveTextColor != 0) {
            saveButton.setTextColor(saveTextColor)
        }
        backButton.setOnClickListener(GalleryClickListener(this, 0))
        // Setting a click listener makes the overlay clickable, so taps on empty areas stop at
        // this view instead of reaching views beneath it.
        setOnClickListener(NoOpClickListener())
    }

    companion object {
        const val DEFAULT_ZERO = 0

        // Flips the selection of the current page and refreshes the similar list of the hosting activity.
        @JvmStatic
        fun toggleSelection(view: GalleryView) {
            // The current pager page is used both as the index into items and as the position
            // passed to the coroutine.
            val position = view.viewPager.currentItem
            if (view.callbackPosition != null) {
                val item = view.items!![position]
                item.selected = !item.selected
                view.setSelectUi(item.selected)
                // SimilarPreviewCallback and GalleryCallback are both aliases of
                // SheetStateHandler, so this cast holds for any non-null callback. The cast of its
                // target to SimilarActivity throws if the host is another activity.
                val callback = view.callbackPosition as SimilarPreviewCallback
                val activity = callback.target as SimilarActivity
                val adapter = activity.listAdapter
                if (adapter != null) {
                    val data = adapter.data
                    if (data != null) {
                        // The coroutine runs in the activity's lifecycleScope, so it is cancelled
                        // when that activity is destroyed.
                        activity.lifecycleScope.launch {
                                deleteSimilarCoroutine(activity, callback.state, position, data) }
                    }
                }
            }
        }

        @JvmStatic
        fun applySelectUi(view: GalleryView, selected: Boolean) {
            view.setSelectUi(selected)
        }
    }
}
