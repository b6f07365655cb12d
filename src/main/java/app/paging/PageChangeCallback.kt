package app.paging

import androidx.viewpager2.widget.ViewPager2
import app.analytics.EventTracker
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity

/**
 * Page changes of a screen's pager. Kind 3: the customise screen's two menu pages; the page
 * counter, the save button and the reset button follow the page shown, and the switch is logged
 * as made by button or by swipe.
 */
class PageChangeCallback(val target: Any, val kind: Int) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val activity = target as CustomerMenuActivity
        EventTracker.logMenuSwitchDone(if (activity.scrolledByButton) "button" else "swipe")
        activity.scrolledByButton = false
        activity.updatePageCounter()
        CustomerMenuActivity.updateNextEnabled(activity)
        activity.updateSkipVisibility(true)
    }
}
