package touch.assistivetouch.easytouch.clean

import android.os.Build
import app.clean.CleanForcedTrueAltJob
import app.clean.CleanForcedTrueJob
import app.clean.ConditionalRefreshJob
import app.core2.AppFacade
import app.di.LeadActivityGate
import app.dispatch.AppUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// The scan that the clean screen starts on open and after a permission change (the body that
// app.clean.CleanStartScanLambda holds in its shrunk form): it saves the permission state, shows the
// scanning cards and runs the image and the video scan side by side.
suspend fun CleanActivity.startScanning() = coroutineScope {
    val sdk = Build.VERSION.SDK_INT
    val visualSelected = sdk >= 34 &&
        !AppUtils.hasAllPermissions(this@startScanning, AppUtils.storagePermissionNames) &&
        AppUtils.hasPermission(this@startScanning, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
    val startScan = hasStoragePermission() || visualSelected
    if (startScan) {
        AppFacade.putPref(-1L, "similar_size")
    }
    LeadActivityGate.rateStateA.value = false
    uiHandler.sendEmptyMessage(1)
    uiHandler.sendEmptyMessage(2)
    if (sdk >= 34) {
        val hasAll = AppUtils.hasAllPermissions(
            this@startScanning,
            arrayListOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"),
        )
        AppFacade.putPref(hasAll, "last_scan_storage_permission_full_over_14")
        AppFacade.putPref(false, "force_scan_for_storage_permission_scope_change_over_14")
    }
    launch { CleanForcedTrueJob(this@startScanning, startScan).invoke() }
    launch { CleanForcedTrueAltJob(this@startScanning, startScan).invoke() }
}

// On a return to the screen without a new permission: the images are scanned again only when their
// count changed, the videos when the last clean finished.
suspend fun CleanActivity.checkMediaChanges() = coroutineScope {
    launch { viewModel.cleanSelected(false, false) }
    launch { ConditionalRefreshJob(this@checkMediaChanges).invoke() }
}
