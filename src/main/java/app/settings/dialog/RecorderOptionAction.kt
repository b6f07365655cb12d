/*
 * Handles the cancel and submit buttons of the recorder options dialog. Id 0 only dismisses it.
 * Submit applies the listener's current selection by its tag: 0 for bitrate, 1 for frame rate and
 * anything else for resolution. Each branch sets the activity's label and view model, then logs a
 * switch event only when the selection differs from the listener's value. A resolution whose width
 * bucket is above the screen's shorter real side is refused with a warning toast, and nothing is
 * changed.
 */
package app.settings.dialog

import app.analytics.EventTracker
import model.DetailItem as OptionItem
import app.text.AppHelper
import app.toast.ToastHelper
import app.util5.AndroidUtils
import app.utils.ScreenUtils
import touch.assistivetouch.easytouch.R

/**
 * Bound to one button: actionId 0 cancels, and any other value submits.
 */
internal class RecorderOptionAction(
    private val dialog: RecorderOptionsDialog,
    private val actionId: Int
) : Function0<Unit> {

    override fun invoke() {
        when (actionId) {
            0 -> dialog.dismiss()
            else -> {
                dialog.listener?.let {
                    when (it.tag) {
                        // For bitrate, the selection is an OptionItem whose value string is shown,
                        // stored and compared.
                        0 -> {
                            val activity = it.activity
                            activity.bitrateText?.text = (it.selection.element as OptionItem).value
                            activity.viewModel.setBitrate((it.selection.element as OptionItem).value)
                            // Compared with the listener's value, so confirming an unchanged
                            // choice logs nothing.
                            if (it.value != (it.selection.element as OptionItem).value) {
                                EventTracker.logScreenRecorder(
                                    "reco_bit_switch_" + when ((it.selection.element as OptionItem).value) {
                                        AppHelper.decode("", "") -> {
                                            AppHelper.decode("", "")
                                        }
                                        ScreenUtils.DEFAULT_TAG_A -> {
                                            AppHelper.decode("", "")
                                        }
                                        AppHelper.decode("", "") -> {
                                            AppHelper.decode("", "")
                                        }
                                        else -> {
                                            AppHelper.decode("", "")
                                        }
                                    }
                                )
                            }
                        }
                        // For frame rate, unlike the other branches, the selection is a plain
                        // String rather than an OptionItem.
                        1 -> {
                            val activity = it.activity
                            activity.frameRateText?.text = it.selection.element as String
                            activity.viewModel.setFrameRate(it.selection.element as String)
                            // Compares the raw selection object, with the same rule of logging
                            // only on change.
                            if (it.value != it.selection.element) {
                                EventTracker.logScreenRecorder(
                                    "reco_frame_switch_" + when (it.selection.element as String) {
                                        AppHelper.decode("", "") -> {
                                            AppHelper.decode("", "")
                                        }
                                        ScreenUtils.DEFAULT_TAG_B -> {
                                            AppHelper.decode("", "")
                                        }
                                        AppHelper.decode("", "") -> {
                                            AppHelper.decode("", "")
                                        }
                                        else -> {
                                            AppHelper.decode("", "")
                                        }
                                    }
                                )
                            }
                        }
                        else -> {
                            val activity = it.activity
                            // For example, if the shorter side is 720 and getWidthBucket returns
                            // 1080 for the choice, then 720 < 1080, so the toast shows and the
                            // label, view model and log stay untouched.
                            if (AndroidUtils.getShorterRealScreenSide(activity) < ScreenUtils.getWidthBucket(
                                    (it.selection.element as OptionItem).value
                                )
                            ) {
                                ToastHelper.showToast(
                                    activity,
                                    R.drawable.ic_toast_warn,
                                    activity.getString(R.string.screen_shoot_resolution_toast)
                                )
                            } else {
                                activity.resolutionText?.text = (it.selection.element as OptionItem).value
                                activity.viewModel.setResolution((it.selection.element as OptionItem).value)
                                if (it.value != (it.selection.element as OptionItem).value) {
                                    // Same change-only logging as the other branches, matched over
                                    // four fixed resolution values with a fallback.
                                    EventTracker.logScreenRecorder(
                                        "reco_resolu_switch_" + when ((it.selection.element as OptionItem).value) {
                                            AppHelper.decode("", "") -> {
                                                AppHelper.decode("", "")
                                            }
                                            AppHelper.decode("", "") -> {
                                                AppHelper.decode("", "")
                                            }
                                            AppHelper.decode("", "") -> {
                                                AppHelper.decode("", "")
                                            }
                                            AppHelper.decode("", "") -> {
                                                AppHelper.decode("", "")
                                            }
                                            else -> {
                                                AppHelper.decode("", "")
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
                // Runs after every submit, including a refused resolution or a missing listener.
                dialog.dismiss()
            }
        }
    }
}
