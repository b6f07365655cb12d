/*
 * Zero-argument action bound to a file-remove screen, whose kind picks the job: finish the screen,
 * return to the main screen, start a photo, video or shot clean, or hand back the screen's
 * view-model store or creation extras. Each clean kind logs an event named from the screen's size
 * class, sets a shared permission flag, picks the next screen by whether a result animation is
 * showing, and then finishes the host.
 */
package app.cleanup

import android.app.Activity
import android.content.Intent
import android.view.View
import app.analytics.EventTracker
import app.core2.AppFacade
import app.di.LeadActivityGate
import app.permission.AppHelper
import app.ui.listeners.MultiCallbackHolder
import app.util5.AndroidUtils
import com.bumptech.glide.MiscUtils
import kotlin.jvm.internal.Lambda
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity
import touch.assistivetouch.easytouch.main.MainActivity
import java.util.LinkedList

class FileRemoveAction(val activity: FileRemoveActivity, val kind: Int): Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        val result = Unit
        val host = activity
        when (kind) {
            0 -> host.finishIfNeeded()
            1 -> {
                AppFacade.startMainActivity(null, host)
                // Close the activities of this task that sit above the main screen
                for (openActivity in MultiCallbackHolder.getInstance().value as LinkedList<Activity>) {
                    // The walk stops at the first MainActivity, so only activities listed before
                    // it are finished, and activities from other tasks are left open.
                    if ((openActivity is MainActivity)) break
                    if (openActivity.taskId == host.taskId) {
                        openActivity.finish()
                    }
                }
                host.finish()
            }
            2 -> {
                EventTracker.logClean(
                    "photo_clean_click_" + AndroidUtils.getSizeClassName(
                        host.cleanType
                    )
                )
                LeadActivityGate.permissionStateA.setValue(true)
                // A visible done animation leads to file scanning with argument 1; a hidden or
                // null view opens the similar-photos screen instead.
                if (host.doneAnimationView?.visibility == View.VISIBLE) {
                    AppHelper.openFileScanning(host, false, 1)
                } else {
                    host.startActivity(Intent(host, SimilarActivity::class.java))
                }
                host.finish()
            }
            3 -> {
                EventTracker.logClean(
                    "video_clean_click_" + AndroidUtils.getSizeClassName(
                        host.cleanType
                    )
                )
                LeadActivityGate.permissionStateA.setValue(true)
                // Same choice as the photo case, with scanning argument 2 and openCyleLor called
                // with true.
                if (host.stat3Lottie?.visibility == View.VISIBLE) {
                    AppHelper.openFileScanning(host, false, 2)
                } else {
                    MiscUtils.openCyleLor(host, true)
                }
                host.finish()
            }
            4 -> {
                EventTracker.logClean(
                    "shot_clean_click_" + AndroidUtils.getSizeClassName(
                        host.cleanType
                    )
                )
                LeadActivityGate.permissionStateA.setValue(true)
                if (host.stat3MiddleLottie?.visibility == View.VISIBLE) {
                    AppHelper.openFileScanning(host, false, 3)
                } else {
                    MiscUtils.openCyleLor(host, false)
                }
                host.finish()
            }
            // Kinds 5 and above return objects instead of Unit, so the same class can serve as a
            // store or extras supplier.
            5 -> return host.viewModelStore
            else -> return host.defaultViewModelCreationExtras
        }
        // Kinds 0 to 4 all return Unit.
        return result
    }
}
