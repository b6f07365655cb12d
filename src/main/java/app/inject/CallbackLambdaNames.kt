package app.inject

import app.core2.MediaSyncHelper
import app.event.ImageClickEvent
import app.prefs.SettingsStore
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorViewModel
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderViewModel

// The names under which CallbackLambda reads the recorder settings and the video and screenshot list.

val ScreenRecorderViewModel.settings get() = recorderSettings

/** The recorder's audio source type. */
fun SettingsStore.currentType() = getIntD0()

val CyleLorViewModel.summary get() = statsLiveData

// A tapped item of the list as the preview screen gets it: the list it comes from (2 videos, 3 screenshots, as
// FileScanningActivity numbers them), whether it is a video, and whether it is picked.
val ImageClickEvent.comeFrom get() = if (listMode) 2 else 3

val ImageClickEvent.isVideo get() = listMode

val ImageClickEvent.isSelect get() = selected

// The preview screen's pager, its adapter, the path it opened with and the shown page (the index that it saves).
val MediaPreviewActivity.currentPath get() = mCurrentPath

val MediaPreviewActivity.pagerAdapter get() = mAdapter

val MediaPreviewActivity.viewPager get() = pager

var MediaPreviewActivity.currentPosition: Int
    get() = mIndexToSave
    set(value) {
        mIndexToSave = value
    }

/** Whether the preview shows its first page. */
var MediaSyncHelper.initialized: Boolean
    get() = flag
    set(value) {
        flag = value
    }
