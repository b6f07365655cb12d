/*
 * Click handler for a RateDialog button, with mode choosing the action: 0 only dismisses, while
 * any other value sets lifecycleAware, starts cleaning with the dialog's context, dismisses and
 * logs "not_enough_clean_click".
 */
package app.guide

import android.view.View
import app.analytics.EventTracker
import app.dispatch.AppUtils
import app.ratedialog.RateDialog
import app.text.AppHelper

class NotEnoughCleanClickListener(
    val dialog: RateDialog,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                AppHelper.decodeString("", "")
                dialog.dismiss()
            }
            else -> {
                AppHelper.decodeString("", "")
                dialog.lifecycleAware = true
                AppUtils.startCleaning(dialog.getContext())
                dialog.dismiss()
                EventTracker.logClean("not_enough_clean_click")
            }
        }
    }
}
