/*
 * A bottom-sheet rating dialog whose visible state is set in one place, applyStep, which picks the
 * star icons, face, title, message and buttons for steps 0 to 5. setUpContent binds every view and
 * opens the dialog at step 0. It wires the six rating options and the later text to
 * StarClickListener with indices 0 to 6, and the submit button to ActionDispatcher kind 11. It
 * also posts a task to run 500 ms later. show() records a shared RateDialogFlags.shown flag when
 * rememberShown is set, and hideStars lets a ripple animator pause itself and hide the star hints.
 */
package app.ratedialog

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.activity.DismissHandler
import androidx.appcompat.app.AppCompatActivity
import dialogs.BaseBottomSheetDialog
import actions.MainActionHandler as AccessibilityChannel
import app.core.CrashDialogKeyListener
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import app.ext.setClickAction
import app.ext.setupBottomSheet
import app.inject.TaskRunnable
import app.overlay.ActionDispatcher
import app.util4.AppHelper
import dev.bravavia.rate.StarRippleView
import androidx.activity.ComponentActivity
import touch.assistivetouch.easytouch.R

/**
 * appHelper is only a constructor parameter and is not stored. activity and callback stay
 * reachable as properties and also through mHost and rateManager.
 */
class RateDialog2(
    val activity: AppCompatActivity,
    appHelper: AppHelper,
    val rememberShown: Boolean,
    val callback: AccessibilityChannel
) : BaseBottomSheetDialog(activity, 0) {
    override fun getLayoutId(): Int = R.layout.layout_helpful_content_dialog

    /**
     * The content view is looked up by id in the inflated layout, so bs_content_container must
     * exist in layout_helpful_content_dialog or this returns null.
     */
    override fun getContentViewOverride(): View? = findViewById(R.id.bs_content_container)

    override fun initViews() {
    }
    /**
     * These are the six rating images; applyStep treats options 1 to 5 as a row in which step n
     * empties the first n, and it only shows or hides option 6.
     */
    var ratingOption1: AppCompatImageView? = null
    var ratingOption2: AppCompatImageView? = null
    var ratingOption3: AppCompatImageView? = null
    var ratingOption4: AppCompatImageView? = null
    var ratingOption5: AppCompatImageView? = null
    var ratingOption6: AppCompatImageView? = null
    var laterText: AppCompatTextView? = null
    var submitButton: AppCompatTextView? = null
    /**
     * step holds the last value passed to applyStep. Values outside 0 to 5 change no icons or
     * texts, but they still show the later text and enable submit.
     */
    var step: Int = 0

    // ActionDispatcher (kind 11) reads the host screen and the rating callback under these names
    val mHost: AppCompatActivity get() = activity
    val rateManager: AccessibilityChannel get() = callback
    /**
     * These are separate star hint images from the rating options; the non-null ones are gathered
     * into starViews for hideStars.
     */
    var starImage1: AppCompatImageView? = null
    var starImage2: AppCompatImageView? = null
    var starImage3: AppCompatImageView? = null
    var starImage4: AppCompatImageView? = null
    var starImage5: AppCompatImageView? = null
    var rippleView: StarRippleView? = null
    /**
     * Nothing in this class sets rippleActive; while it is false, hideStars leaves the animator
     * and views untouched.
     */
    var rippleActive: Boolean = false
    var iconView: AppCompatImageView? = null
    var titleText: AppCompatTextView? = null
    var messageText: AppCompatTextView? = null
    /**
     * starViews keeps only the star images that were found, in order 1 to 5. It is filled by
     * setUpContent, so running setUpContent twice would add each star again.
     */
    val starViews = mutableListOf<AppCompatImageView>()

    override fun setUpContent() {
        // The nullable casts turn a missing id into null rather than an exception, but a view of
        // another type under the same id would throw ClassCastException.
        this.iconView = findViewById(R.id.iv_app_icon) as AppCompatImageView?
        this.titleText = findViewById(R.id.tv_dialog_title) as AppCompatTextView?
        this.messageText = findViewById(R.id.tv_dialog_message) as AppCompatTextView?
        this.laterText = findViewById(R.id.tv_dialog_later) as AppCompatTextView?
        this.ratingOption1 = findViewById(R.id.iv_rating_option_1) as AppCompatImageView?
        this.ratingOption2 = findViewById(R.id.iv_rating_option_2) as AppCompatImageView?
        this.ratingOption3 = findViewById(R.id.iv_rating_option_3) as AppCompatImageView?
        this.ratingOption4 = findViewById(R.id.iv_rating_option_4) as AppCompatImageView?
        this.ratingOption5 = findViewById(R.id.iv_rating_option_5) as AppCompatImageView?
        this.ratingOption6 = findViewById(R.id.iv_rating_option_6) as AppCompatImageView?
        this.submitButton = findViewById(R.id.tv_dialog_submit) as AppCompatTextView?
        this.starImage1 = findViewById(R.id.iv_star_1) as AppCompatImageView?
        this.starImage2 = findViewById(R.id.iv_star_2) as AppCompatImageView?
        this.starImage3 = findViewById(R.id.iv_star_3) as AppCompatImageView?
        this.starImage4 = findViewById(R.id.iv_star_4) as AppCompatImageView?
        this.starImage5 = findViewById(R.id.iv_star_5) as AppCompatImageView?
        this.rippleView = findViewById(R.id.ll_avd_container) as StarRippleView?
        starImage1?.let { starViews.add(it) }
        starImage2?.let { starViews.add(it) }
        starImage3?.let { starViews.add(it) }
        starImage4?.let { starViews.add(it) }
        starImage5?.let { starViews.add(it) }
        // applyStep(0) runs before any listener is attached. The dialog therefore opens with
        // options 1 to 5 filled, the happy face and a disabled submit button.
        applyStep(0)
        // Indices 0 to 5 follow the order of the rating options, and laterText gets 6, which lies
        // outside the steps applyStep handles.
        ratingOption1?.setOnClickListener(StarClickListener(this, 0))
        ratingOption2?.setOnClickListener(StarClickListener(this, 1))
        ratingOption3?.setOnClickListener(StarClickListener(this, 2))
        ratingOption4?.setOnClickListener(StarClickListener(this, 3))
        ratingOption5?.setOnClickListener(StarClickListener(this, 4))
        ratingOption6?.setOnClickListener(StarClickListener(this, 5))
        laterText?.setOnClickListener(StarClickListener(this, 6))
        // Submit uses the setClickAction extension instead of setOnClickListener, unlike the other
        // clickable views.
        submitButton?.setClickAction(ActionDispatcher(this, 11))

        val setKeyListener = CrashDialogKeyListener(this, 2)
        setOnKeyListener(setKeyListener)

        val setDismissListener = DismissHandler(this, 6)
        setOnDismissListener(setDismissListener)

        // The lifecycle observer is added only when the activity is a ComponentActivity and the dialog records
        // that it was shown.
        if (activity is ComponentActivity && rememberShown) {
           val mainDismissObserver =
                MainDismissObserver(this)
            activity.lifecycle.addObserver(mainDismissObserver)
        }

        // The no-argument Handler binds to the calling thread's Looper, so setUpContent has to run
        // on a thread that has one, normally the main thread.
        Handler().postDelayed(TaskRunnable(this, 20), 500L)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Taps outside the sheet do not dismiss it, so the dialog closes only through its own
        // controls, the key listener or back handling.
        setCanceledOnTouchOutside(false)
        // setupBottomSheet runs after super.onCreate so the dialog window and content already
        // exist when it is configured.
        setupBottomSheet()
    }

    /**
     * Safe on a null view, so a rating option missing from the layout is simply skipped.
     */
    fun setStarEmpty(view: AppCompatImageView?) {
        view?.setImageResource(R.drawable.ic_star_empty)
    }

    fun setStarFilled(view: AppCompatImageView?) {
        view?.setImageResource(R.drawable.ic_star_filled)
    }

    // While the ripple is flagged active, pause the animation and hide the star hints.
    fun hideStars(animator: ValueAnimator) {
        if (rippleActive) {
            animator.pause()
            for (view in starViews) {
                // 4 is View.INVISIBLE; the stars keep their layout space. The check skips setting
                // the flag again on views that are already hidden.
                if (view.visibility != 4) {
                    view.visibility = 4
                }
            }
            rippleView?.visibility = 4
        }
    }

    override fun show() {

        val shownBefore = RateDialogFlags.shown
        // The flag is written before super.show, and only when rememberShown is true; otherwise
        // RateDialogFlags.shown keeps its earlier value.
        if (rememberShown) {
            RateDialogFlags.shown = true
        }

        super.show()
    }

    // Updates stars, face, texts and buttons for the given step.
    fun applyStep(step: Int) {
        // step is stored first because the later-text and submit logic after the when reads
        // this.step.
        this.step = step
        // For example, step 3 empties options 1 to 3, fills 4 and 5 and shows the crying face.
        // Step 5 empties all five, makes option 6 invisible, hides the later text and relabels
        // submit as share.
        when (step) {
            0 -> {
                setStarFilled(ratingOption1)
                setStarFilled(ratingOption2)
                setStarFilled(ratingOption3)
                setStarFilled(ratingOption4)
                setStarFilled(ratingOption5)
                ratingOption6?.visibility = 0
                iconView?.setImageResource(R.drawable.ic_happy_face)
                // The app name is inserted into the do_you_like_x format string, so that resource
                // needs exactly one placeholder.
                titleText?.text = String.format(context.getString(R.string.do_you_like_x), context.getString(R.string.app_name))
                messageText?.text = context.getString(R.string.helpful_content_dialog_intro)
            }

            1 -> {
                setStarEmpty(ratingOption1)
                setStarFilled(ratingOption2)
                setStarFilled(ratingOption3)
                setStarFilled(ratingOption4)
                setStarFilled(ratingOption5)
                ratingOption6?.visibility = 0
                iconView?.setImageResource(R.drawable.ic_content_face)
                titleText?.setText(R.string.helpful_content_dialog_title)
                messageText?.setText(R.string.helpful_content_dialog_message)
            }

            2 -> {
                setStarEmpty(ratingOption1)
                setStarEmpty(ratingOption2)
                setStarFilled(ratingOption3)
                setStarFilled(ratingOption4)
                setStarFilled(ratingOption5)
                ratingOption6?.visibility = 0
                iconView?.setImageResource(R.drawable.ic_thinking_face)
                titleText?.setText(R.string.helpful_content_dialog_title)
                messageText?.setText(R.string.helpful_content_dialog_message)
            }

            3 -> {
                setStarEmpty(ratingOption1)
                setStarEmpty(ratingOption2)
                setStarEmpty(ratingOption3)
                setStarFilled(ratingOption4)
                setStarFilled(ratingOption5)
                ratingOption6?.visibility = 0
                iconView?.setImageResource(R.drawable.ic_crying_face)
                titleText?.setText(R.string.helpful_content_dialog_title_3)
                messageText?.setText(R.string.helpful_content_dialog_message_3)
            }

            4 -> {
                setStarEmpty(ratingOption1)
                setStarEmpty(ratingOption2)
                setStarEmpty(ratingOption3)
                setStarEmpty(ratingOption4)
                setStarFilled(ratingOption5)
                ratingOption6?.visibility = 0
                iconView?.setImageResource(R.drawable.ic_rage_face)
                titleText?.setText(R.string.helpful_content_dialog_title_4)
                messageText?.setText(R.string.helpful_content_dialog_message_4)
            }

            5 -> {
                setStarEmpty(ratingOption1)
                setStarEmpty(ratingOption2)
                setStarEmpty(ratingOption3)
                setStarEmpty(ratingOption4)
                setStarEmpty(ratingOption5)
                ratingOption6?.visibility = 4
                iconView?.setImageResource(R.drawable.ic_neutral_face)
                titleText?.setText(R.string.helpful_content_dialog_title_5)
                messageText?.setText(R.string.helpful_content_dialog_message_5)
            }
        }
        if (this.step == 5) {
            // 8 is View.GONE, so at step 5 the later text gives up its space, unlike option 6,
            // which stays in place as INVISIBLE.
            laterText?.visibility = 8
        } else {
            laterText?.visibility = 0
        }
        // Submit is disabled only at step 0, so the user has to move off the opening state before
        // submitting.
        submitButton?.isEnabled = step != 0
        submitButton?.setText(if (this.step == 5) R.string.message_share else R.string.helpful_content_dialog_submit)
    }
}
