package app.delegate

import app.dialog2.PanelDialog
import app.prefs.SettingsStore
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity
import touch.assistivetouch.easytouch.customermenu.CustomerMenuViewModel
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleActivity

// The names under which TaggedDelegate reaches the menu and icon-style screens, handed on to the members that hold them.

val CustomerMenuActivity.viewPager get() = pager

fun CustomerMenuActivity.setEditMode(editing: Boolean) = setSavedState(editing)

fun CustomerMenuActivity.Companion.refreshMenu(activity: CustomerMenuActivity) = CustomerMenuActivity.updateNextEnabled(activity)

val CustomerMenuViewModel.menuType get() = pageType

val CustomerMenuViewModel.selectedPage get() = previousIndex

// Layout 1 keeps its pages in the grid sizes and grid positions, layout 2 in the cell sizes and cell positions.
fun SettingsStore.resetPrimaryFirstPage() = saveGridSizes()

fun SettingsStore.resetPrimarySecondPage() = saveGridPositions()

fun SettingsStore.resetSecondaryFirstPage() = saveCellSizes()

fun SettingsStore.resetSecondarySecondPage() = saveCellPositions()

fun SettingsStore.setPrimaryFirstPageChanged(changed: Boolean) = setFlagZ(changed)

fun SettingsStore.setSecondaryFirstPageChanged(changed: Boolean) = setFlagK(changed)

fun SettingsStore.setPrimarySecondPageChanged(changed: Boolean) = setFlagB(changed)

fun SettingsStore.setSecondarySecondPageChanged(changed: Boolean) = setFlagM(changed)

var PanelDialog.menuChanged: Boolean
    get() = needsRelayout
    set(value) {
        needsRelayout = value
    }

fun FloatingIconStyleActivity.Companion.applySelectedStyle(activity: FloatingIconStyleActivity) =
    FloatingIconStyleActivity.saveSettings(activity)

// The screen works out whether its style differs from the saved one; a change of state refreshes its save button.
fun FloatingIconStyleActivity.setStyleChanged(changed: Boolean) = updateSaveButton()
