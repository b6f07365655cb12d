package nortavik.ui

import androidx.recyclerview.widget.GridLayoutManager

/**
 * What a menu page does when the customise screen's state changes. Kind 0: the layout (1: 3x3,
 * 2: 4x4) was switched, so the page shows that layout's functions. Kind 2: page 1 or 2 was saved;
 * that page stores its functions of both layouts. Kind 3: page 1 or 2 was reset; that page shows
 * the stored functions again. Kind 5: the panel style was saved, so the page takes the new colour
 * and opacity. Kind 6: the first-run tip is due and shows once the page is laid out. The other
 * kinds (the screen's button state) need nothing from the page.
 */
class NortaVikObserver(val fragment: NortaVikFragment, val kind: Int) : Function1<Any?, Any> {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val mode = value as Int? ?: return Unit
                fragment.itemMode = mode
                (fragment.recyclerView?.layoutManager as GridLayoutManager?)?.spanCount = if (mode == 2) 4 else 3
                fragment.items.clear()
                fragment.loadItems()
                fragment.adapter?.setItems(fragment.items)
            }
            2 -> if (value == fragment.menuType) save()
            3 -> if (value == fragment.menuType) reload()
            5 -> if (value == true) fragment.applyBackground()
            6 -> if (value == true && fragment.ready) fragment.showTipPopup()
        }
        return Unit
    }

    private fun save() {
        val model = fragment.getNortaVikModel()
        val modeOne = fragment.modeOneItems ?: return
        val modeTwo = fragment.modeTwoItems ?: return
        if (fragment.menuType == 1) {
            model.saveTopMenuIds(modeOne)
            model.saveBottomMenuIds(modeTwo)
        } else {
            model.saveLeftMenuIds(modeOne)
            model.saveRightMenuIds(modeTwo)
        }
    }

    private fun reload() {
        val config = fragment.getNortaVikModel().config
        if (fragment.menuType == 1) {
            fragment.modeOneItems = config.getGridSizes().copyOf()
            fragment.modeTwoItems = config.getCellSizes().copyOf()
        } else {
            fragment.modeOneItems = config.getGridPositions().copyOf()
            fragment.modeTwoItems = config.getCellPositions().copyOf()
        }
        fragment.items.clear()
        fragment.loadItems()
        fragment.adapter?.setItems(fragment.items)
    }
}
