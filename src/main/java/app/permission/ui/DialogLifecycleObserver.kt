/*
 * Clears LeadActivityGate.backupPermissionShown when the activity hosting a PermissionDialog is
 * destroyed, then unregisters itself. PermissionDialog registers it only when
 * checkOverlayPermission is set and its context is a ComponentActivity.
 */
package app.permission.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.di.LeadActivityGate

import androidx.activity.ComponentActivity

class DialogLifecycleObserver(
    val dialog: PermissionDialog
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            LeadActivityGate.backupPermissionShown = false
            // The cast holds because the dialog registers this observer only after checking that
            // its context is a ComponentActivity.
            val screen: ComponentActivity = dialog.hostContext as ComponentActivity
            screen.lifecycle.removeObserver(this)
        }
    }
}
