/*
 * Holds one PanelDialog and tears it down. getInstance creates it on first use, and
 * handleDialogDismissed decides what follows a dismissal. destroy dismisses the panel, removes its
 * observers and cancels its jobs. It then hands receiver and observer removal to background tasks
 * and clears the reference, so the next getInstance builds a fresh panel.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import app.di.LeadActivityGate
import app.dispatch.AppUtils
import app.receiver.ScreenRecordState as ReceiverRegisterJobHolder
import screenrecord.ScreenRecorder
import app.coroutine.CoroutineLauncher as BackgroundTasks

@SuppressLint("StaticFieldLeak")
object BrightnessManager {
    
    // The panel is kept in PanelDialog.instance, where the settings look it up.
    var instance: PanelDialog?
        get() = PanelDialog.instance
        set(value) {
            PanelDialog.instance = value
        }

    /**
     * Replaces the dismiss listener on every call, even when the panel already existed.
     */
    fun getInstance(context: Context): PanelDialog {
        if (instance == null) {
            instance = PanelDialog(context)
        }
        instance!!.setOnDismissListener(DismissListener2())
        return instance!!
    }

    /**
     * Does nothing while recording. Otherwise, a panel whose dismissRequested is false triggers
     * checkPermissionAndRate. With no panel or a requested dismissal, keepAliveState is set to
     * true.
     */
    fun handleDialogDismissed() {
        if (!ScreenRecorder.isRecording) {
            instance?.let {
                if (!it.dismissRequested) {
                    AppUtils.keepAliveService?.checkPermissionAndRate()
                    return
                }
            }
            LeadActivityGate.keepAliveState.postValue(true)
        }
    }

    fun destroy() {
        val it = instance ?: return
        if (it.isShowing) {
            it.dismiss()
        }
        val mainPanel = it.mainPanel
        ReceiverRegisterJobHolder.recordingState.removeObserver(mainPanel.settingsObserver)
        val settingsPanel = it.settingsPanel
        ReceiverRegisterJobHolder.recordingState.removeObserver(settingsPanel.observer)
        LeadActivityGate.pendingActivity.removeObserver(it.modeObserver)

        try {
            it.updateJob?.cancel(null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        try {
            it.observeJob?.cancel(null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Both jobs hold the local reference, so clearing instance below does not stop them from
        // reaching the panel.
        BackgroundTasks.launch { ObserverUnregisterJob(it).run() }
        BackgroundTasks.launch { ReceiverUnregisterJob(it).run() }
        instance = null
    }
}
