package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import app.di.LeadActivityGate
import app.dispatch.AppUtils
import app.receiver.ReceiverRegisterJobHolder
import screenrecord.ScreenRecorder
import app.tasks.BackgroundTasks

@SuppressLint("StaticFieldLeak")
object BrightnessManager {
    
    @SuppressLint("StaticFieldLeak")
    private var instance: PanelDialog? = null

    fun getInstance(context: Context): PanelDialog {
        if (instance == null) {
            instance = PanelDialog(context)
        }
        instance!!.setOnDismissListener(DismissListener2())
        return instance!!
    }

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
        ReceiverRegisterJobHolder.liveData.removeObserver(mainPanel.settingsAdapterHolder)
        val settingsPanel = it.settingsPanel
        ReceiverRegisterJobHolder.liveData.removeObserver(settingsPanel.observer)
        LeadActivityGate.pendingActivity.removeObserver(it.settingsChangeObserver)

        try {
            it.contentJob?.cancel(null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        try {
            it.observeJob?.cancel(null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        BackgroundTasks.launch { ObserverUnregisterJob(it).run() }
        BackgroundTasks.launch { ReceiverUnregisterJob(it).run() }
        instance = null
    }
}
