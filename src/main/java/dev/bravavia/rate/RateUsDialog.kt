/*
 * Runs a five-star rating bottom sheet. Star taps, the tip views and a delayed runnable go to
 * separate listener classes built with this dialog, while setRating alone turns a rating into star
 * icons, illustration, title, description and button state. The rate button sends a five-star
 * rating to this package's Play Store page, then reports the rating and dismisses. onPrepare sets
 * cancel rules, the drag handling, dismissal and the rateUsFlag lifecycle link. initViews looks up
 * the views, resets the rating and wires the clicks.
 */
package dev.bravavia.rate

import config.RateConfig
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import click.bindClick
import press.RateUsStar5Listener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import task.DelayedRunnable
import tap.RateUsStar1Listener
import tap.RateUsStar3Listener
import tap.RateUsStar4Listener
import callback.RateUsCallback
import touch.assistivetouch.easytouch.R
import rater.RateFlags
import rater.RateUsDismissListener
import rater.RateUsKeyListener
import rater.RateUsListener
import rater.RateUsStar2Listener
import rater.RateUsStar5TipListener
import rater.RateUsTipListener
import sheet.RateBaseDialog

class RateUsDialog(
    val activity: Activity,
    rateConfig: RateConfig?,
    listener: RateUsCallback?,
    val trackShown: Boolean,
) : RateBaseDialog(activity) {

    val listener: RateUsListener? = listener

    /* View*/
    var illustrationView: AppCompatImageView? = null
    var titleText: AppCompatTextView? = null
    var descriptionText: AppCompatTextView? = null
    var star1: AppCompatImageView? = null
    var star2: AppCompatImageView? = null
    var star3: AppCompatImageView? = null
    var star4: AppCompatImageView? = null
    var star5: AppCompatImageView? = null
    var star5Tips: AppCompatImageView? = null
    var star5TipText: AppCompatTextView? = null
    var rateButton: AppCompatTextView? = null

    /* 动画View*/
    var animStar1: AppCompatImageView? = null
    var animStar2: AppCompatImageView? = null
    var animStar3: AppCompatImageView? = null
    var animStar4: AppCompatImageView? = null
    var animStar5: AppCompatImageView? = null
    var starRipple: StarRippleView? = null

    /* StatusData*/
    @JvmField
    var rating = DEFAULT_RATING
    /**
     * While this is true, onStarAnimationUpdate pauses the animator that calls it and hides the
     * animation stars and the ripple.
     */
    var animating = false
    /**
     * Filled in initViews with only those animation stars that the layout contains, so it holds
     * zero to five views, in star order.
     */
    val animStars = ArrayList<AppCompatImageView>()


    fun setStarOn(star: AppCompatImageView?) {
        star?.setImageResource(R.drawable.lib_rate_ic_star_on)
    }

    fun setStarOff(star: AppCompatImageView?) {
        star?.setImageResource(R.drawable.lib_rate_ic_star_off)
    }

    override fun getLayoutId(): Int {
        return R.layout.lib_rate_dialog_rate
    }

    override fun onPrepare() {
        // The back key may cancel the sheet, but touches outside it do not.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        behavior.J = true
        behavior.s(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun b(bottomSheet: View) {
                // ignore
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Any drag start leads to behavior.D with STATE_EXPANDED; other states are
                    // left alone.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        behavior.D(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }
            }
        })
        setOnDismissListener(RateUsDismissListener(this))
        // The observer is added only for a ComponentActivity with trackShown; ON_DESTROY clears
        // rateUsFlag and removes the observer so it does not fire again.
        if (activity is ComponentActivity && trackShown) {
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event
                ) {
                    if (Lifecycle.Event.ON_DESTROY == event) {
                        RateFlags.rateUsFlag = false
                        activity.lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }

    override fun initViews() {
        illustrationView = findViewById(R.id.iv_rate_image)
        titleText = findViewById(R.id.rate_tv_title)
        descriptionText = findViewById(R.id.rate_tv_des)
        star5TipText = findViewById(R.id.rate_tv_star_5_tip)
        star1 = findViewById(R.id.rate_iv_star_1)
        star2 = findViewById(R.id.rate_iv_star_2)
        star3 = findViewById(R.id.rate_iv_star_3)
        star4 = findViewById(R.id.rate_iv_star_4)
        star5 = findViewById(R.id.rate_iv_star_5)
        star5Tips = findViewById(R.id.rate_iv_star_5_tips)
        rateButton = findViewById(R.id.rate_tv_rate)

        animStar1 = findViewById(R.id.rate_iv_anim_star_1)
        animStar2 = findViewById(R.id.rate_iv_anim_star_2)
        animStar3 = findViewById(R.id.rate_iv_anim_star_3)
        animStar4 = findViewById(R.id.rate_iv_anim_star_4)
        animStar5 = findViewById(R.id.rate_iv_anim_star_5)
        starRipple = findViewById(R.id.view_star_ripple)
        animStar1?.let { animStars.add(it) }
        animStar2?.let { animStars.add(it) }
        animStar3?.let { animStars.add(it) }
        animStar4?.let { animStars.add(it) }
        animStar5?.let { animStars.add(it) }
        // Resets to DEFAULT_RATING (0) before the click listeners are attached, so every star
        // starts off and the rate button starts disabled.
        setRating(DEFAULT_RATING)
        star1?.setOnClickListener(RateUsStar1Listener(this, 2))
        star2?.setOnClickListener(RateUsStar2Listener(this, 0))
        star3?.setOnClickListener(RateUsStar3Listener(this, 3))
        star4?.setOnClickListener(RateUsStar4Listener(this, 1))
        star5?.setOnClickListener(RateUsStar5Listener(this, 1))
        star5Tips?.setOnClickListener(RateUsTipListener(this, 0))
        star5TipText?.setOnClickListener(RateUsStar5TipListener(this, 0))
        rateButton?.bindClick {
            // Only a five-star rating opens the store; lower ratings go straight to the listener.
            if (rating == 5) {
                val packageName = activity.packageName
                val googlePlay =
                    "https://play.google.com/store/apps/details?id=".plus(
                        packageName
                    )
                try {
                    // The first attempt pins the intent to com.android.vending. If starting it
                    // throws, for example with ActivityNotFoundException when that package is
                    // missing, the catch retries the same URL with no package and with
                    // FLAG_ACTIVITY_NEW_TASK.
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(googlePlay)).apply {
                            setPackage("com.android.vending")
                        }
                    activity.startActivityForResult(intent, 1005)
                    // The TO_GOOGLE_PLAY event is recorded only after startActivityForResult
                    // returns without throwing; both attempts use request code 1005.
                    RateFlags.events["TO_GOOGLE_PLAY"] = true
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(googlePlay))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivityForResult(intent, 1005)
                        RateFlags.events["TO_GOOGLE_PLAY"] = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // This runs for every rating, including when both store attempts fail, because their
            // exceptions are only printed.
            listener?.onRate(rating)
            dismiss()
        }
        setOnKeyListener(RateUsKeyListener(this))

        // DelayedRunnable is posted on a Handler bound to the calling thread's Looper and runs 500
        // ms later.
        Handler().postDelayed(
            DelayedRunnable(this, 3),
            500
        )
    }

    fun onStarAnimationUpdate(animator: ValueAnimator) {
        // The first update while animating is true already pauses the animator. Stars are set to
        // INVISIBLE only when they are not already, which keeps their layout space, unlike GONE.
        if (animating) {
            animator.pause()
            for (star in animStars) {
                if (star.visibility != View.INVISIBLE) {
                    star.visibility = View.INVISIBLE
                }
            }
            starRipple?.visibility = View.INVISIBLE
        }
    }

    /**
     * Stores the rating; the when then picks one branch for each value from 0 to 5. Each branch
     * turns on the first N stars, turns the rest off and sets the illustration, title and
     * description, and the lines after the when run for any value. Example: setRating(4) turns
     * stars 1 to 4 on and star 5 off, shows the tip icon and tip text, enables the button and
     * labels it submit. A value outside 0 to 5 is still stored but leaves the stars and texts
     * unchanged.
     */
    fun setRating(rating: Int) {
        this.rating = rating
        when (rating) {
            0 -> {
                setStarOff(star1)
                setStarOff(star2)
                setStarOff(star3)
                setStarOff(star4)
                setStarOff(star5)
                star5Tips?.visibility = View.VISIBLE
                illustrationView?.setImageResource(2131165535)
                titleText?.text = String.format(context.getString(R.string.do_you_like_x), context.getString(R.string.app_name))
                descriptionText?.text = context.getString(R.string.lib_rate_tell_us_what_made_you_happy)
            }
            1 -> {
                setStarOn(star1)
                setStarOff(star2)
                setStarOff(star3)
                setStarOff(star4)
                setStarOff(star5)
                star5Tips?.visibility = View.VISIBLE
                illustrationView?.setImageResource(2131165536)
                titleText?.setText(R.string.lib_rate_we_wish_we_could_make_you_happier)
                descriptionText?.setText(R.string.whether_it_is_a_bug_or_a_feature_let_us_know_about_it)
            }
            2 -> {
                setStarOn(star1)
                setStarOn(star2)
                setStarOff(star3)
                setStarOff(star4)
                setStarOff(star5)
                star5Tips?.visibility = View.VISIBLE
                illustrationView?.setImageResource(2131165537)
                titleText?.setText(R.string.lib_rate_we_wish_we_could_make_you_happier)
                descriptionText?.setText(R.string.whether_it_is_a_bug_or_a_feature_let_us_know_about_it)
            }
            3 -> {
                setStarOn(star1)
                setStarOn(star2)
                setStarOn(star3)
                setStarOff(star4)
                setStarOff(star5)
                star5Tips?.visibility = View.VISIBLE
                illustrationView?.setImageResource(2131165538)
                titleText?.setText(R.string.lib_rate_we_re_sorry_to_hear_this)
                descriptionText?.setText(R.string.lib_rate_let_us_know_by_making_comments_about_your_problem)
            }
            4 -> {
                setStarOn(star1)
                setStarOn(star2)
                setStarOn(star3)
                setStarOn(star4)
                setStarOff(star5)
                star5Tips?.visibility = View.VISIBLE
                illustrationView?.setImageResource(2131165539)
                titleText?.setText(R.string.lib_rate_great_to_hear_that)
                descriptionText?.setText(R.string.lib_rate_please_rate_us_in_the_google_play_store)
            }
            5 -> {
                setStarOn(star1)
                setStarOn(star2)
                setStarOn(star3)
                setStarOn(star4)
                setStarOn(star5)
                // Five stars hide the tip icon with INVISIBLE, keeping its space, while the tip
                // text below uses GONE.
                star5Tips?.visibility = View.INVISIBLE
                illustrationView?.setImageResource(2131165540)
                titleText?.setText(R.string.lib_rate_you_re_awesome)
                descriptionText?.setText(R.string.lib_rate_thank_you_for_your_support)
            }
        }
        if (rating == 5) {
            star5TipText?.visibility = View.GONE
        } else {
            star5TipText?.visibility = View.VISIBLE
        }
        // Zero means nothing is chosen yet, so the button stays disabled until setRating receives
        // a nonzero value.
        rateButton?.isEnabled = rating != 0
        // Only five stars label the button rate-now, matching the click handler, which opens the
        // store only for 5.
        rateButton?.setText(if (rating == 5) R.string.lib_rate_rate_now else R.string.lib_rate_submit)
    }

    override fun show() {
        // Unlike the other rate dialogs, this one raises its flag before super.show().
        if (trackShown) {
            RateFlags.rateUsFlag = true
        }
        super.show()
    }

    companion object {

        const val DEFAULT_RATING = 0
    }
}
