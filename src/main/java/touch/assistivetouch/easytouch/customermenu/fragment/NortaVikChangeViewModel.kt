/*
 * Lets a caller overwrite one of four integer arrays held in SettingsStore (grid positions, cell
 * positions, grid sizes, cell sizes), write it to preferences as one joined string, and ask any
 * open PanelDialog to relayout. Each save method loads its array if it is not yet cached, copies
 * the incoming ids over its leading slots, then persists it. Grid positions pair with grid sizes,
 * and cell positions pair with cell sizes: saving one also saves its partner when the partner's
 * stored string is empty.
 */
package touch.assistivetouch.easytouch.customermenu.fragment

import android.app.Application
import app.core.BaseViewModel
import app.dialog2.PanelDialog
import app.prefs.SettingsStore
import app.prefs.PreferenceStore
import app.text.AppHelper

class NortaVikChangeViewModel(
    application: Application,
    @JvmField val config: SettingsStore
) : BaseViewModel(application) {

    fun saveLeftMenuIds(idList: IntArray) {
        // Loading first means the slots that idList does not reach keep their stored values
        // instead of whatever the array held before.
        if (!config.gridPositionsCached) config.loadGridPositions()
        val gridPositions = config.gridPositions
        // Copies only as many entries as both arrays share. With a 5-slot array and a 3-item
        // idList, indices 0–2 are replaced and 3–4 stay; extra idList items are dropped.
        for (i in gridPositions.indices) {
            if (i < idList.size) {
                gridPositions[i] = idList[i]
            }
        }
        val sb = StringBuilder()
        // Joins every slot with a separator between neighbours only, so [4,7,2] becomes 4,
        // separator, 7, separator, 2.
        for (i in gridPositions.indices) {
            sb.append(gridPositions[i])
            if (i != gridPositions.size - 1) {
                sb.append(AppHelper.decodeString("", ""))
            }
        }
        val store = config.preferences
        PreferenceStore.putString(store, SettingsStore.keyGridPositions, sb.toString())
        // Persist the counterpart list too if it has never been stored
        val s = store.getString(SettingsStore.keyGridSizes, "")
        // A missing key and a stored empty value both read as empty here, so either one triggers
        // the partner save.
        if (s.isEmpty()) config.saveGridSizes()
        // Marks the array as matching storage, so later calls skip the reload.
        config.gridPositionsCached = true
        // Does nothing when no PanelDialog instance exists.
        PanelDialog.instance?.needsRelayout = true
    }

    fun saveRightMenuIds(idList: IntArray) {
        // Same steps as saveLeftMenuIds, applied to cell positions with cell sizes as the partner.
        if (!config.cellPositionsCached) config.loadCellPositions()
        val cellPositions = config.cellPositions
        for (i in cellPositions.indices) {
            if (i < idList.size) {
                cellPositions[i] = idList[i]
            }
        }
        val sb = StringBuilder()
        for (i in cellPositions.indices) {
            sb.append(cellPositions[i])
            if (i != cellPositions.size - 1) {
                sb.append(AppHelper.decodeString("", ""))
            }
        }
        val store = config.preferences
        PreferenceStore.putString(store, SettingsStore.keyCellPositions, sb.toString())
        // Persist the counterpart list too if it has never been stored
        val s = store.getString(SettingsStore.keyCellSizes, "")
        if (s.isEmpty()) config.saveCellSizes()
        config.cellPositionsCached = true
        PanelDialog.instance?.needsRelayout = true
    }

    fun saveTopMenuIds(idList: IntArray) {
        // Same steps, applied to grid sizes with grid positions as the partner.
        if (!config.gridSizesCached) config.loadGridSizes()
        val gridSizes = config.gridSizes
        for (i in gridSizes.indices) {
            if (i < idList.size) {
                gridSizes[i] = idList[i]
            }
        }
        val sb = StringBuilder()
        for (i in gridSizes.indices) {
            sb.append(gridSizes[i])
            if (i != gridSizes.size - 1) {
                sb.append(AppHelper.decodeString("", ""))
            }
        }
        val store = config.preferences
        PreferenceStore.putString(store, SettingsStore.keyGridSizes, sb.toString())
        // Persist the counterpart list too if it has never been stored
        val s = store.getString(SettingsStore.keyGridPositions, "")
        if (s.isEmpty()) config.saveGridPositions()
        config.gridSizesCached = true
        PanelDialog.instance?.needsRelayout = true
    }

    fun saveBottomMenuIds(idList: IntArray) {
        // Same steps, applied to cell sizes with cell positions as the partner.
        if (!config.cellSizesCached) config.loadCellSizes()
        val cellSizes = config.cellSizes
        for (i in cellSizes.indices) {
            if (i < idList.size) {
                cellSizes[i] = idList[i]
            }
        }
        val sb = StringBuilder()
        for (i in cellSizes.indices) {
            sb.append(cellSizes[i])
            if (i != cellSizes.size - 1) {
                sb.append(AppHelper.decodeString("", ""))
            }
        }
        val store = config.preferences
        PreferenceStore.putString(store, SettingsStore.keyCellSizes, sb.toString())
        // Persist the counterpart list too if it has never been stored
        val s = store.getString(SettingsStore.keyCellPositions, "")
        if (s.isEmpty()) config.saveCellPositions()
        config.cellSizesCached = true
        PanelDialog.instance?.needsRelayout = true
    }
}
