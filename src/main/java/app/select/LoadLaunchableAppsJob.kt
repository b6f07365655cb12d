/*
 * Queries launcher activities, turns them into app items, gives each a sort key, sorts the items
 * and appends them to the activity's selected list. Any exception in that stage is reported and
 * stops the loading, but the UI step still runs. The UI step is posted to the main thread. There,
 * it stops and hides the loading animation and replaces the adapter's items with the activity's
 * list.
 */
package app.select

import android.content.Intent
import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.accessibility.util.AppHelper
import android.content.pm.PackageManager
import app.pinyin.ChineseUtils
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Collections
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity

class LoadLaunchableAppsJob(private val activity: SelectAppActivity) {
    fun run() {
        try {
            val intent = Intent("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.LAUNCHER")
            // API 33 added the ResolveInfoFlags overload; older releases take plain int flags.
            val resolveInfoList = if (Build.VERSION.SDK_INT >= 33)
                activity.packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0))
            else
                activity.packageManager.queryIntentActivities(intent, 0)

            val itemList = AppUtils.loadInstalledApps(activity, resolveInfoList)

            for (item in itemList) {
                var label = item.text
                for (rune in label) {
                    // The first character in this range with a positive stroke count, or the
                    // ideographic zero, converts the whole label to pinyin and ends the scan.
                    // Other labels keep their text.
                    if ((rune in '一'..'龥' && ChineseUtils.countStrokes(rune) > 0) || rune == '〇') {
                        label = ChineseUtils.toPinyin(label)
                        break
                    }
                }
                item.sortKey = label.trim()
            }

            // A null comparison result is treated as equal.
            if (itemList.size > 1) {
                Collections.sort(itemList) { first, second -> AppLabelComparator(first, second) ?: 0 }
            }

            // Items are appended, so anything already in selectedApps stays.
            activity.selectedApps.addAll(itemList)

        } catch (e: Exception) {
            AppHelper.reportException("", e)
        }
        // Hand the loaded list over to the UI on the main thread
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val loadingView = activity.animationView
            if (loadingView != null) {
                loadingView.cancelAnimation()
                // 8 is View.GONE, so the animation no longer takes up space.
                loadingView.visibility = 8
            }
            val appAdapter = activity.adapter
            if (appAdapter != null) {
                val items = appAdapter.items
                items.clear()
                // Copies from selectedApps, so after a failed load the adapter shows whatever that
                // list already held.
                items.addAll(activity.selectedApps)
                appAdapter.notifyDataSetChanged()
            }
        }
    }
}
