/*
 * Reacts to the guide activity's lifecycle on behalf of a PermissionGuideDialog. On destroy it
 * clears the static flags shared through PermissionGuideDialog, and
 * LeadActivityGate.backupPermissionShown when the host's resetGlobalFlag is set. It then detaches
 * the host's two observers from KeepAliveManager's state and unregisters itself from the activity.
 * On start it uses the isRetry and isCancelled flags, which ProtectStepObserver sets, to replay
 * the pending animation.
 */
package app.permission.ui

import android.ab.cf.ac.AppGuideActivity
import android.app.Activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.di.LeadActivityGate
import app.keepalive.KeepAliveManager
import app.ui.listeners.MultiCallbackHolder
import app.util5.AndroidUtils

import java.util.LinkedList

class ActivityLifecycleObserver(
    val host: PermissionGuideDialog
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (host.resetGlobalFlag) {
                LeadActivityGate.backupPermissionShown = false
            }
            PermissionGuideDialog.globalShown = false
            PermissionGuideDialog.isSuppressed = false
            KeepAliveManager.getInstance().pendingState.removeObserver(host.protectObserver)
            KeepAliveManager.getInstance().guideState.removeObserver(host.autoStartObserver)
            val activity = host.activity
            activity.lifecycle.removeObserver(this)
        } else if (event == Lifecycle.Event.ON_START) {
            if (host.isRetry) {
                PermissionGuideDialog.playPendingAnimation(host)
            }
            if (host.isCancelled) {
                host.isCancelled = false
                PermissionGuideDialog.playPendingAnimation(host)
                val ctx = host.context
                // When the guide no longer needs showing, every AppGuideActivity in the
                // MultiCallbackHolder list is finished.
                if (!AndroidUtils.shouldShowPermissionGuide(ctx)) {
                    // Close all AppGuideActivity instances
                    val holder = MultiCallbackHolder.getInstance()
                    @Suppress("UNCHECKED_CAST")
                    val activities = holder.target as LinkedList<Activity>
                    // Matches are gathered first and finished in a separate loop, so finish() is
                    // never called while the shared list is being iterated.
                    val toFinish = LinkedList<Activity>()
                    for (act in activities) {
                        // An exact class comparison is used, so subclasses of AppGuideActivity are
                        // not matched.
                        if (act.javaClass == AppGuideActivity::class.java) {
                            toFinish.add(act)
                        }
                    }
                    for (act in toFinish) {
                        act.finish()
                    }
                }
            }
            // isRetry is cleared on every start, so a single retry replays the animation only
            // once.
            host.isRetry = false
        }
    }
}
