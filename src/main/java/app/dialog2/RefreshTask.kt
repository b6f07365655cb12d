/*
 * Refreshes one kind of toggle item, chosen by kind, in both the main and settings panel adapters
 * when run.
 */
package app.dialog2

class RefreshTask(
    private val dialog: PanelDialog,
    private val kind: Int
) : Runnable {

    override fun run() {
        // Kind 0 refreshes the theme item only while the panel is showing. Kinds 1, 2 and 3
        // refresh dark mode, power and location regardless of visibility.
        when (kind) {
            0 -> {
                if (dialog.isShowing) {
                    dialog.mainPanel.adapter.refreshThemeItem(false)
                    dialog.settingsPanel.adapter.refreshThemeItem(false)
                }
            }

            1 -> {
                dialog.mainPanel.adapter.refreshDarkModeItem(false)
                dialog.settingsPanel.adapter.refreshDarkModeItem(false)
            }

            2 -> {
                dialog.mainPanel.adapter.refreshPowerItem(false)
                dialog.settingsPanel.adapter.refreshPowerItem(false)
            }

            3 -> {
                dialog.mainPanel.adapter.refreshLocationItem(false)
                dialog.settingsPanel.adapter.refreshLocationItem(false)
            }

            else -> {
                // Any other kind, including negative values, updates the airplane item. A negative
                // position means the adapter has no such item, so that adapter is skipped.
                // animateChanges is set before the change notification in each adapter.
                val mainAdapter = dialog.mainPanel.adapter
                val index = mainAdapter.airplaneItemPosition
                if (index >= 0) {
                    mainAdapter.animateChanges = true
                    mainAdapter.notifyItemChanged(index)
                }

                val settingsAdapter = dialog.settingsPanel.adapter
                val settingsIndex = settingsAdapter.airplaneItemPosition
                if (settingsIndex >= 0) {
                    settingsAdapter.animateChanges = true
                    settingsAdapter.notifyItemChanged(settingsIndex)
                }
            }
        }
    }
}
