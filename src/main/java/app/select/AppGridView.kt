/*
 * Shows a grid of shortcut app items whose column count follows the stored scale setting. The
 * constructor reads the settings store from the app component, wires a RecyclerView to a vertical
 * grid layout and a photo adapter, then fills it once. refresh re-reads the setting, updates the
 * span count and refills. Filling loads the stored package names on demand and, when too few are
 * stored, builds the items from a fixed code array instead.
 */
package app.select

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponentImpl
import app.dispatch2.CallbackAdapter
import app.model.AppItem
import app.photo.PhotoAdapter
import app.prefs.SettingsStore
import app.util2.MultiHolder
import app.util7.AppUtils
import com.bumptech.glide.MiscUtils

class AppGridView(context: Context, val callback: MultiHolder?) : FrameLayout(context) {
    val appStore: SettingsStore
    val adapter: PhotoAdapter
    val layoutManager: GridLayoutManager

    init {
        val app = AppUtils.getAdManager(context) as AppComponentImpl
        appStore = app.settingsRepository
        val recyclerView = RecyclerView(context, null)
        adapter = PhotoAdapter(context, CallbackAdapter(this))
        layoutManager = GridLayoutManager(context, getLayoutTypeFromLocal())
        // 1 is RecyclerView.VERTICAL, so rows grow downward.
        layoutManager.setOrientation(1)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Full width and wrapped height, with gravity 16 (center vertical) placing the grid in the
        // middle of this frame.
        val layoutParams =
            LayoutParams(-1, -2)
        layoutParams.gravity = 16
        addView(recyclerView, layoutParams)
        populateRows(getLayoutTypeFromLocal())
    }

    /**
     * Maps the stored scale to a column count: 2 gives 4 columns, while 1 and any other value give
     * 3.
     */
    private fun getLayoutTypeFromLocal(): Int {
        val gridType: Int = appStore.getScale()
        return when (gridType) {
            1 -> 3
            2 -> 4
            else -> 3
        }
    }

    fun refresh() {
        layoutManager.setSpanCount(getLayoutTypeFromLocal())
        populateRows(getLayoutTypeFromLocal())
    }

    /**
     * Only 3 and 4 columns are handled, and each fills complete rows: 9 cells for 3 columns, 12
     * for 4. Any other value leaves the adapter untouched.
     */
    fun populateRows(i: Int) {
        val photoAdapter = adapter
        val list: ArrayList<AppItem>
        when (i) {
            3 -> {
                if (!appStore.packageNamesLoaded) {
                    appStore.loadPackageNames()
                }
                val packageNames = appStore.packageNames
                // At least 8 stored names are needed; with fewer, the nine-code array is used, so
                // the grid still gets nine cells.
                if (packageNames.size < 8) {
                    list = MiscUtils.createItemsFromArray(
                        intArrayOf(-3, -3, -3, -3, -2, -3, -3, -3, -3)
                    )
                } else {
                    list = MiscUtils.loadAppItems(context, packageNames.subList(0, 8))
                    // Index 4 is the center of a 3-by-3 grid, so the first four apps come before
                    // this item and the last four after it.
                    list.add(4, MiscUtils.createDefaultItem(-2, 0, 30))
                }
                // The adapter's own list is cleared and refilled in place rather than replaced.
                photoAdapter.items.clear()
                photoAdapter.items.addAll(list)
                photoAdapter.notifyDataSetChanged()
            }
            4 -> {
                if (!appStore.packageNamesLoaded) {
                    appStore.loadPackageNames()
                }
                val list3 = appStore.packageNames
                // At least 11 names are needed; otherwise the twelve-code array fills the
                // four-column grid.
                if (list3.size < 11) {
                    list = MiscUtils.createItemsFromArray(
                        intArrayOf(-2, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3)
                    )
                } else {
                    list = MiscUtils.loadAppItems(context, list3.subList(0, 11))
                    // The 11 apps plus this item at index 0 fill three rows of four.
                    list.add(0, MiscUtils.createDefaultItem(-2, 0, 30))
                }
                photoAdapter.items.clear()
                photoAdapter.items.addAll(list)
                photoAdapter.notifyDataSetChanged()
            }
            else -> {
                return
            }
        }
    }
}
