/*
 * Single-argument callback that routes by kind to unrelated handlers, each casting the captured
 * object and the argument to the types its branch expects, so a kind paired with the wrong
 * captured object fails with ClassCastException. Branches reload the media preview list, toggle
 * the recording overlay, refresh recorder settings, resume a coroutine, detach or flag an OkHttp
 * disk cache, log update info, save a bitmap, open media preview from a large-file list, run a
 * menu action and may close the permission screen. The file-level suppression lets the cache
 * branches reach OkHttp internal members. Kinds 3 and 9 return strings, and the rest return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.inject

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import app.model.StateInfo
import app.core2.MediaSyncHelper
import app.coroutine.CoroutineLauncher
import app.device.toggles.AccessibilityRateHelper
import app.mainactions.MainMenuAction
import app.overlay.OverlayToggleAction
import app.event.ImageClickEvent as MediaPreviewParam
import app.overlay.BitmapSaveCoroutine
import app.similar.SimilarSummary
import app.text.AppHelper
import app.util4.LoggerHelper as AppHolder
import app.update.Handler2
import app.utils.ScreenUtils
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.coroutines.Continuation
import okhttp3.internal.cache.DiskLruCache
import touch.assistivetouch.easytouch.clean.adapter.LargeFileListAdapter
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity
import touch.assistivetouch.easytouch.services.ScreenRecordService
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity

class CallbackLambda(
    private val captured: Any,
    private val kind: Int
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        when (kind) {
            // Kind 0 receives the freshly loaded media list, and an empty list closes the preview
            // instead of showing an empty pager.
            0 -> {
            val task = p1 as List<StateInfo>
            val fileSyncHelper = captured as MediaPreviewActivity
            if (task.isEmpty()) {
                fileSyncHelper.finish()
                return Unit
            }
            if (fileSyncHelper.isReloading) {
                fileSyncHelper.isReloading = false
            }

            val list = fileSyncHelper.mediaList
            list.clear()
            list.addAll(task)
            // After the first load the old position is kept but clamped to the new last index, so
            // position 7 with five items becomes 4. On the first load, or when the position is -1,
            // the code searches for the item whose detail name equals currentPath, and the
            // position stays 0 if none matches.
            if (fileSyncHelper.hasLoaded && fileSyncHelper.currentPosition != -1) {
                val i = fileSyncHelper.currentPosition
                fileSyncHelper.currentPosition = Math.min(i, task.size - 1)
            } else {
                fileSyncHelper.currentPosition = 0
                val size = task.size
                for (i2 in 0 until size) {
                    if (TextUtils.equals(
                            fileSyncHelper.currentPath,
                            task[i2]?.detail?.name
                        )
                    ) {
                        fileSyncHelper.currentPosition = i2
                        break
                    }
                }
            }

            // A destroyed activity or a missing pager only skips the pager update.
            run {
                try {
                    if (fileSyncHelper.isDestroyed)
                        return@run
                    MediaSyncHelper.initialized = fileSyncHelper.currentPosition == 0
                    val adapter = fileSyncHelper.pagerAdapter
                    if (adapter != null) {
                        val list2 = adapter.items
                        list2.clear()
                        if (list != null)
                            list2.addAll(list)
                    }
                    // When the view model has a target path and a non-negative target index, that
                    // index overrides the position computed above.
                    if (!TextUtils.isEmpty(fileSyncHelper.viewModel.targetPath) && fileSyncHelper.viewModel.targetIndex >= 0) {
                        fileSyncHelper.currentPosition = fileSyncHelper.viewModel.targetIndex
                    }
                    val viewPager = fileSyncHelper.viewPager ?: return@run
                    viewPager.setAdapter(fileSyncHelper.pagerAdapter)
                    // Passing false jumps straight to the item without a scroll animation.
                    viewPager.setCurrentItem(fileSyncHelper.currentPosition, false)
                    try {
                        // Removing before adding keeps repeated loads from registering the same
                        // listener twice.
                        viewPager.removeOnPageChangeListener(fileSyncHelper.pageChangeListener)
                        viewPager.addOnPageChangeListener(fileSyncHelper.pageChangeListener)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }

                } catch (exception2: Exception) {
                    exception2.printStackTrace()
                }
            }
            // This is set even when the pager update was skipped or failed, so later loads take
            // the clamping branch unless the position is -1.
            fileSyncHelper.hasLoaded = true
            return Unit
            }
            1 -> {
            // Kind 1 passes the flag and the recording service to OverlayToggleAction and launches
            // it through CoroutineLauncher.launchMain.
            val initRenderDisposable = p1 as Boolean
            val layoutCheckVisibility = OverlayToggleAction(initRenderDisposable, captured as ScreenRecordService)
            CoroutineLauncher.launchMain(layoutCheckVisibility)
            return Unit
        }
            2 -> {
            // Kind 2 does nothing on false. On true it shows the label for the current type, and
            // when a pending helper exists it stores that type as both the recording and
            // last-saved state and selects it in the ad helper.
            if (p1 as Boolean) {
                val settingActivity = captured as ScreenRecorderSettingActivity
                val state = settingActivity.viewModel.settings.currentType()
                val textView = settingActivity.elapsedTimeText
                if (textView != null) {
                    textView.text = ScreenUtils.getTypeLabel(
                        state,
                        settingActivity
                    )
                }
                if (settingActivity.pendingHelper != null) {
                    settingActivity.recordingState = state
                    settingActivity.lastSavedValue = state
                    val adHelper = settingActivity.pendingAdHelper
                    adHelper?.selectValue(settingActivity.recordingState)
                }
            }
            return Unit
        }
        3 -> {
            // The range is inclusive at both ends, so "abcdef" with 1..3 gives "bcd".
            val text = captured as String
            return text.substring(p1 as IntRange)
        }
            4 -> {
            // Kind 4 ignores the argument and resumes the continuation with Unit. A continuation
            // may be resumed only once, so this must not fire twice for the same one.
            val continuation = captured as Continuation<Unit>
            continuation.resumeWith(Result.success(Unit))
            return Unit
        }
            5 -> {
            (captured as W7.h_2).b()
            return Unit
        }
            6 -> {
            val editor = captured as DiskLruCache.Editor
            // Detach runs while holding the monitor of the owning DiskLruCache. That cache is
            // reached through the inner class's synthetic outer reference this$0 by reflection,
            // and the lookup throws if the field is absent.
            synchronized(editor.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(editor)) {
                editor.detach()
            }
            return Unit
        }
            7 -> {
            // Kind 7 ignores the argument and sets the cache's private hasJournalErrors field to
            // true by reflection.
            DiskLruCache::class.java.getDeclaredField("hasJournalErrors").apply { isAccessible = true }.setBoolean(captured, true)
            return Unit
        }
            8 -> {
            // Kind 8 accepts a null update info and logs a fixed message for it. Otherwise it logs
            // availability, version code, priority, allowed update types, install status and
            // download progress, with unmatched codes shown as UNKNOWN. The info, null or not, is
            // then handed to the Handler2.
            val updateInfo = p1 as AppUpdateInfo?
            val message = if (updateInfo == null) {
                "updateInfo is null"
            } else {
                "availableStatus = " + when (updateInfo.updateAvailability()) {
                    UpdateAvailability.UPDATE_NOT_AVAILABLE -> "NOT_AVAILABLE"
                    UpdateAvailability.UPDATE_AVAILABLE -> "AVAILABLE"
                    UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> "TRIGGERED_IN_PROGRESS"
                    else -> "UNKNOWN"
                } + " availableVersionCode = " + updateInfo.availableVersionCode() +
                        "\n                    updatePriority = " + updateInfo.updatePriority() +
                        "\n                    isImmediateAllowed = " + updateInfo.isUpdateTypeAllowed(
                    AppUpdateType.IMMEDIATE
                ) + " isFlexibleAllowed = " + updateInfo.isUpdateTypeAllowed(
                    AppUpdateType.FLEXIBLE
                ) +
                        "\n                    Status = " + when (updateInfo.installStatus()) {
                    InstallStatus.UNKNOWN -> "UNKNOWN"
                    InstallStatus.PENDING -> "PENDING"
                    InstallStatus.DOWNLOADING -> "DOWNLOADING"
                    InstallStatus.INSTALLING -> "INSTALLING"
                    InstallStatus.INSTALLED -> "INSTALLED"
                    InstallStatus.FAILED -> "FAILED"
                    InstallStatus.CANCELED -> "CANCELED"
                    InstallStatus.DOWNLOADED -> "DOWNLOADED"
                    InstallStatus.REQUIRES_UI_INTENT -> "REQUIRES_UI_INTENT"
                    else -> "UNKNOWN"
                } +
                        "\n                    Download = " + updateInfo.bytesDownloaded() + '/' + updateInfo.totalBytesToDownload()
            }
            AppHolder.log(message)
            (captured as Handler2).handle(updateInfo)
            return Unit
            }
            // Kind 9 renders one element when printing the captured collection. It writes "(this
            // Collection)" when the element is that same collection, compared by identity, so a
            // collection that contains itself does not recurse forever.
            9 -> return if (p1 === captured as AbstractCollection<*>) "(this Collection)" else p1.toString()
        10 -> {
            // Kind 10 saves the bitmap through BitmapSaveCoroutine on launchIo, using the captured
            // Context.
            val str8 = p1 as Bitmap
            val callOnFocusRunnable = BitmapSaveCoroutine(captured as Context, str8, null)
            CoroutineLauncher.launchIo(callOnFocusRunnable)
            return Unit
        }
        11 -> {
            // Kind 11 does nothing unless the adapter has a selection callback. The callback's
            // target is treated as a CyleLorActivity whose summary supplies the selected and total
            // counts, both 0 when no summary is set. These counts and the click event's fields go
            // as extras to MediaPreviewActivity, and showAdAfterRemove is set after the start
            // request.
            val unbinder = p1 as MediaPreviewParam
            val showShareVideoLoading = (captured as LargeFileListAdapter)
                .selectionCallback
            if (showShareVideoLoading != null) {
                val refreshDisplay = showShareVideoLoading.target as CyleLorActivity
                val initializeVm = (refreshDisplay.viewModel.summary.getValue() as SimilarSummary?)
                    ?.selectedCount ?: 0
                val issuesFeature = (refreshDisplay.viewModel.summary.getValue() as SimilarSummary?)
                    ?.totalCount ?: 0
                val dataListAdd = unbinder.path
                val vm = Intent(refreshDisplay, MediaPreviewActivity::class.java)
                vm.putExtra(AppHelper.decodeString("", ""), unbinder.comeFrom)
                vm.putExtra(AppHelper.decodeString("", ""), unbinder.isVideo)
                vm.putExtra(AppHelper.decodeString("", ""), unbinder.position)
                vm.putExtra(AppHelper.decodeString("", ""), unbinder.isSelect)
                vm.putExtra(AppHelper.decodeString("", ""), dataListAdd)
                vm.putExtra(AppHelper.decodeString("", ""), initializeVm)
                vm.putExtra(AppHelper.decodeString("", ""), issuesFeature)
                refreshDisplay.startActivity(vm)
                refreshDisplay.showAdAfterRemove = true
                return Unit
            }
            return Unit
        }
        12 -> {
            // Kind 12 runs the menu action and ignores the argument.
            val showMapsBottomSheet = captured as MainMenuAction
            showMapsBottomSheet.invoke()
            return Unit
        }
        else -> {
            // Every other kind finishes the permission screen only when its request type is 2 and
            // the accessibility service is already enabled.
            val newLayer = captured as PermissionLeadActivity
            val type7 = newLayer.requestType
            if (type7 != null && (type7 == 2)) {
                if (AccessibilityRateHelper.isAccessibilityServiceEnabled(newLayer)) {
                    newLayer.finish()
                }
            }
            return Unit
        }
    }
    }
}
