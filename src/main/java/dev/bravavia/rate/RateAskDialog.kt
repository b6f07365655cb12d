/*
 * Builds a bottom-sheet dialog that asks whether the user likes the app, with the app name in its
 * title. Its positive and negative buttons each dismiss the sheet and then report to the listener.
 * The back key and dismissal are handled by RateAskKeyListener and RateAskDismissListener. When
 * trackShown is set, show raises RateFlags.rateAskFlag, and an observer on a ComponentActivity's
 * lifecycle lowers it on ON_DESTROY and then unregisters itself.
 */
package dev.bravavia.rate

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import click.bindClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import callback.RateAskCallback
import touch.assistivetouch.easytouch.R
import rater.RateAskDismissListener
import rater.RateAskKeyListener
import rater.RateAskListener
import rater.RateFlags
import sheet.RateBaseDialog

class RateAskDialog(
    val activity: Activity,
    listener: RateAskCallback?,
    val trackShown: Boolean,
) : RateBaseDialog(activity) {

    /**
     * The RateAskCallback passed in is kept under the RateAskListener type, which Kotlin accepts
     * only because the former is a subtype of the latter.
     */
    val listener: RateAskListener? = listener

    override fun getLayoutId(): Int {
        return R.layout.lib_rate_dialog_ask
    }

    override fun onPrepare() {
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_title)?.let {
            val titleString = context.getString(R.string.do_you_like_x)
            val appName = context.getString(R.string.app_name)
            it.text = String.format(titleString, appName)
        }
        behavior.J = true
        behavior.s(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun b(bottomSheet: View) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only STATE_DRAGGING is handled: each time the sheet starts a drag, behavior.D is
                // called with STATE_EXPANDED, and every other state is ignored.
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        behavior.D(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }
            }
        })
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.tv_positive)?.bindClick {
            // Dismissing first means the listener runs after the sheet has already begun closing.
            dismiss()
            listener?.onPositive()
        }
        findViewById<View>(R.id.tv_negative)?.bindClick {
            dismiss()
            listener?.onNegative()
        }
        setOnKeyListener(RateAskKeyListener(this))
        setOnDismissListener(RateAskDismissListener(this, 0))
        if (activity is ComponentActivity && trackShown) {
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event
                ) {
                    if (Lifecycle.Event.ON_DESTROY == event) {
                        RateFlags.rateAskFlag = false
                        activity.lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }

    override fun show() {
        super.show()
        if (trackShown) {
            RateFlags.rateAskFlag = true
        }
    }

    companion object {

        const val DEFAULT_RESULT = 0
    }


}
