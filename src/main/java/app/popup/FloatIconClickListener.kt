/*
 * Click handler for a FloatingMenuView control whose behaviour is fixed by the action id given at
 * construction. Ids 0 and 1 both toggle recording, and id 2 puts the menu in timer mode for 2000
 * ms. Any other id unfolds the icon panel that matches the menu's edge side and then snaps the
 * menu back to its edge.
 */
package app.popup

import app.analytics.EventTracker.logPanel
import app.analytics.EventTracker.newUserSp
import android.view.View

class FloatIconClickListener(
    private val target: FloatingMenuView,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val menu = target
        when (actionId) {
            0 -> {
                menu.toggleRecording()
            }
            1 -> {
                menu.toggleRecording()
            }
            2 -> {
                menu.showTimerMode(2000L)
                newUserSp
            }
            else -> {
                menu.mainIcon?.visibility = View.VISIBLE
                menu.timerText?.visibility = View.GONE

                val side = menu.edgeSide
                val extra = menu.extraPanel
                val collapsed = menu.collapsedPanel

                // Edge side 2 shows the collapsed panel and hides the extra one; every other side
                // does the reverse.
                if (side == 2) {
                    collapsed?.visibility = View.VISIBLE
                    extra?.visibility = View.GONE
                } else {
                    collapsed?.visibility = View.GONE
                    extra?.visibility = View.VISIBLE
                }

                // The 2000L passed here matches the timer-mode call above.
                FloatingMenuView.snapToEdge(menu, 2000L, false, 5)
                logPanel("reco_icon_unfold_show")
            }
        }
    }
}
