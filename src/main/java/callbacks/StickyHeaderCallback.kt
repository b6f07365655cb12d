package callbacks

import sticky.StickyHeaderDecoration

// Callbacks of the media list's drag selection, selected by kind: 14 runs one step of its edge scroll
class StickyHeaderCallback(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            14 -> (target as StickyHeaderDecoration).scrollStep()
        }
    }
}
