/*
 * Dispatches the screen's actions by mode number from one callable, so one class can serve as
 * several callbacks. Mode 0 starts removal of the selected items, 1 asks to quit, 2 flips the
 * select-all state and recomputes selection off the main thread, and 3 starts deleting the checked
 * media. On Android 11 and later, mode 3 stores a mode-0 instance in the activity's loadState
 * before it launches the system delete request, and ItemChildClickHandler runs that instance only
 * when the user confirms. Modes 4 and above return the activity's ViewModelStore and default
 * creation extras instead of Unit.
 */
package app.cylelor

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.lifecycleScope
import sdk.AdSdk
import app.analytics.EventTracker
import app.callback.DismissRunnable
import app.di.LeadActivityGate
import app.dialog.SystemUiUtils
import app.model.DetailInfo
import app.text.AppHelper
import app.toast.ToastHelper
import app.util5.AndroidUtils
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.launch
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity

class CyleLorAction(
    val activity: CyleLorActivity,
    val mode: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                CyleLorActivity.startRemoveSelected(activity)
                return Unit
            }
            1 -> {
                activity.confirmQuit()
                return Unit
            }
            2 -> {
                // showHeader doubles as the select-all flag: the selected-size view and the icon
                // mirror it, and RefreshFilesCoroutine reads it as the target state when it
                // starts.
                activity.showHeader = !activity.showHeader
                val selected = activity.showHeader
                val selectedSize = activity.selectedSizeView
                selectedSize?.setSelected(selected)
                val iconView = activity.iconView
                iconView?.setImageResource(if (activity.showHeader) R.drawable.n_ else R.drawable.np)
                val adapter = activity.adapter
                if (adapter != null) {
                    val data = adapter.data
                    if (data != null) {
                        activity.lifecycleScope.launch(block = RefreshFilesCoroutine(activity, data))
                    }
                }
                return Unit
            }
            3 -> {
                EventTracker.logClean("clean_all_click_" + AndroidUtils.getSizeClassName(if (activity.isTodoMode) 2 else 3))
                if (Build.VERSION.SDK_INT < 30) {
                    // Before Android 11 this branch deletes nothing itself; DismissRunnable with
                    // code 22 handles the dialog's outcome.
                    val dialog = SystemUiUtils.createDialog(activity, DismissRunnable(activity, 22))
                    dialog.setTitleRes(R.string._f)
                    dialog.setMessageRes(R.string._a)
                    dialog.setPositiveRes(R.string.bq)
                    dialog.setNegativeRes(R.string.bp)
                    dialog.show()
                    EventTracker.logDeleteConfirmShow(AndroidUtils.getSizeClassName(if (activity.isTodoMode) 2 else 3), AppHelper.decode("", ""), activity.showHeader)
                } else {
                    // Android 11+ deletes media through a system delete request
                    val arrayList = ArrayList<Uri>()
                    val adapter2 = activity.adapter
                    val data3 = adapter2?.data
                    val arrayList2 = ArrayList<DetailInfo>()
                    // data3 is asserted non-null, so a missing adapter or list throws here instead
                    // of doing nothing.
                    val size = data3!!.size
                    for (i in 0 until size) {
                        // Only rows with level 1 that are marked active are collected; rows at
                        // other levels are skipped.
                        if (data3[i].level == 1 && data3[i].active) {
                            arrayList2.add(data3[i].detail)
                        }
                    }
                    // More than 4000 candidates shows a toast and launches no request; exactly
                    // 4000 still proceeds.
                    if (arrayList2.size > 4000) {
                        val string = activity.getString(R.string._c)
                        ToastHelper.showToast(activity, R.drawable.ewo, string)
                    } else {
                        for (i2 in arrayList2.indices) {
                            try {
                                if (activity.isTodoMode) {
                                    val withAppendedId = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayList2[i2].weight)
                                    arrayList.add(withAppendedId)
                                } else {
                                    val withAppendedId2 = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayList2[i2].weight)
                                    arrayList.add(withAppendedId2)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // An empty URI list launches nothing and leaves loadState untouched.
                        if (!arrayList.isEmpty()) {
                            try {
                                AppHelper.decode("", "")
                                AdSdk.instance.onExternalLaunch(activity)
                                val createDeleteRequest = MediaStore.createDeleteRequest(activity.application.contentResolver, arrayList)
                                // loadState must be set before the launcher fires, because the
                                // result callback reads it and then clears it; mode 0 then removes
                                // the selected rows only after the user confirms.
                                activity.loadState = CyleLorAction(activity, 0)
                                val removeLauncher = activity.removeLauncher
                                val intentSender = createDeleteRequest.intentSender
                                removeLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
                                LeadActivityGate.shownActivities.put(AppHelper.decode("", ""), true)
                                EventTracker.logDeleteConfirmShow(AndroidUtils.getSizeClassName(if (activity.isTodoMode) 2 else 3), AppHelper.decode("", ""), activity.showHeader)
                            } catch (e: Exception) {
                                if (arrayList.size > 4000) {
                                    val string2 = activity.getString(R.string._c)
                                    ToastHelper.showToast(activity, R.drawable.ewo, string2)
                                }
                                e.printStackTrace()
                            }
                        }
                    }
                }
                return Unit
            }
            4 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
