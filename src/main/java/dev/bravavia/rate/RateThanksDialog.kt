/*
 * Shows a thank-you bottom-sheet dialog that a touch outside can cancel, with its positive button
 * wired to RateThanksPositiveListener and dismissal to RateThanksDismissListener. With trackShown,
 * show raises RateFlags.rateThanksFlag, and an observer on a ComponentActivity's lifecycle clears
 * it on ON_DESTROY.
 */
package dev.bravavia.rate

import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import callback.RateThanksCallback
import action.RateThanksPositiveListener
import touch.assistivetouch.easytouch.R
import rater.RateFlags
import rater.RateThanksDismissListener
import rater.RateThanksListener
import sheet.RateBaseDialog

class RateThanksDialog(
    val activity: Activity,
    listener: RateThanksCallback?,
    val trackShown: Boolean,
) : RateBaseDialog(activity) {

    val listener: RateThanksListener? = listener

    override fun getLayoutId(): Int {
        return R.layout.lib_rate_dialog_thank
    }

    override fun onPrepare() {
    }

    override fun initViews() {
        setCanceledOnTouchOutside(true)
        findViewById<View>(R.id.tv_positive)?.setOnClickListener(
            RateThanksPositiveListener(
                this,
                1
            )
        )
        setOnDismissListener(RateThanksDismissListener(this))
        // An activity that is not a ComponentActivity gets no observer, so for it the flag stays
        // true after show until other code resets it.
        if (activity is ComponentActivity && trackShown) {
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event
                ) {
                    if (Lifecycle.Event.ON_DESTROY == event) {
                        RateFlags.rateThanksFlag = false
                        activity.lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }

    override fun show() {
        super.show()
        // This runs after super.show(), so the flag is raised only once show has returned.
        if (trackShown) {
            RateFlags.rateThanksFlag = true
        }
    }

    companion object {

        const val DEFAULT_RESULT = 0
    }
}
