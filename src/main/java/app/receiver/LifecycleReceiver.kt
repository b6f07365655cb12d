/*
 * Receives broadcasts, checks their action, and turns a string extra into start or stop calls on a
 * ScreenRecordListener. When the given context is a LifecycleOwner, the receiver observes that
 * lifecycle and, once it reaches DESTROYED, unregisters itself through AppServices and stops
 * observing.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.registry.AppServices
import app.text.AppHelper

class LifecycleReceiver(
    private val context: Context,
    private val listener: ScreenRecordListener
) : BroadcastReceiver(), LifecycleEventObserver {

    companion object {
        val extraKey: String = AppHelper.decodeString("", "")
        val secondActionValue: String = AppHelper.decodeString("", "")
        val firstActionValue: String = AppHelper.decodeString("", "")
        val registry = AppServices()
    }

    init {
        // Only a lifecycle-owning context gets this automatic cleanup; otherwise no observer is
        // added here.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AppHelper.decodeString("", "")) {
            // A broadcast without the extra is dropped silently.
            val extra = intent.getStringExtra(extraKey) ?: return
            // Extras matching neither value are ignored.
            when (extra) {
                firstActionValue -> listener.onRecordStop()
                secondActionValue -> listener.onRecordStart()
            }
        }
    }

    // Unregisters itself once the owning lifecycle is destroyed
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event.targetState == Lifecycle.State.DESTROYED) {
            // Unregistering uses the constructor's context, not the context passed to onReceive.
            AppServices.unregisterScreenReceiver(context, this)
            source.lifecycle.removeObserver(this)
        }
    }
}
