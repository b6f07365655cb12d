/*
 * Listens for one broadcast action and turns its key extra into a call to onPrimaryKey or
 * onSecondaryKey. Registrar.register creates the receiver and registers it as exported, and
 * returns null after reporting any failure. If the context is a LifecycleOwner, the receiver
 * observes it and unregisters itself when that lifecycle is destroyed.
 */
package touch.assistivetouch.easytouch.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import androidx.core.content.ContextCompat
import app.report.ErrorReporter as LogHelper
import app.text.AppHelper as StringHelper

class KeyEventReceiver(
    private val context: Context,
    private val listener: KeyEventListener,
) : BroadcastReceiver(), LifecycleEventObserver {
    /**
     * Observation starts in the constructor, before register() registers the receiver.
     */
    init {
        (context as? LifecycleOwner)?.let { it.lifecycle.addObserver(this) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != StringHelper.decode("", "")) return
        // A missing extra is ignored, and so is a key that matches neither value.
        val key = intent.getStringExtra(EXTRA_KEY) ?: return
        when {
            VALUE_SECONDARY == key -> listener.onSecondaryKey()
            VALUE_PRIMARY == key -> listener.onPrimaryKey()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY targets DESTROYED, so this runs once, at the end of the lifecycle.
        if (event.targetState == Lifecycle.State.DESTROYED) {
            Registrar.unregister(context, this)
            source.lifecycle.removeObserver(this)
        }
    }

    interface KeyEventListener {
        fun onPrimaryKey()

        fun onSecondaryKey()
    }

    companion object Registrar {
        private val EXTRA_KEY = StringHelper.decode("", "")
        private val VALUE_PRIMARY = StringHelper.decode("", "")
        private val VALUE_SECONDARY = StringHelper.decode("", "")

        fun register(context: Context, listener: KeyEventListener): KeyEventReceiver? {
            return runCatching {
                KeyEventReceiver(context, listener).also { ContextCompat.registerReceiver(context, it, IntentFilter(StringHelper.decode("", "")), ContextCompat.RECEIVER_EXPORTED) }
            }.onFailure { LogHelper.report(StringHelper.decode("", ""), it) }.getOrNull()
        }

        fun unregister(context: Context, receiver: KeyEventReceiver) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // Here it is reported rather than rethrown.
            runCatching { context.unregisterReceiver(receiver) }.onFailure { LogHelper.report(StringHelper.decode("", ""), it) }
        }
    }
}
