/*
 * Keeps a tutorial or permission-lead dialog's step indicator and button label in step with its
 * ViewPager2 page. position 0 means the host is an AccessibilityTutorialDialog and any other value
 * a PermissionLeadDialog. On the last page the button gets the label ClickHandler kinds 0 and 1
 * check to finish the dialog.
 */
package accessibility.dialog

import android.widget.TextView
import dialogs.BaseBottomSheetDialog
import androidx.viewpager2.widget.ViewPager2
import touch.assistivetouch.easytouch.R

class PageChangeListener(
    val host: BaseBottomSheetDialog,
    val label: TextView?,
    val position: Int
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(i: Int) {
        when (position) {
            0 -> {
                // Pages are 0-based and steps 1-based, so page 2 is step 3.
                val i1 = i + 1
                val dialog = host as AccessibilityTutorialDialog
                val manufacturer = dialog.manufacturer
                // The match is exact and case-sensitive. Any other manufacturer uses the generic
                // setter.
                if (manufacturer == "samsung") {
                    dialog.setSamsungStep(i1)
                } else if (manufacturer == "xiaomi") {
                    dialog.setXiaomiStep(i1)
                } else {
                    dialog.setGenericStep(i1)
                }
                val total = dialog.step
                val text = label
                // With step 4, selecting page 3 gives 4 and shows the next label. Going back
                // restores the setup label.
                if (i1 == total) {
                    text?.text = dialog.context.getString(R.string.app_next_label)
                } else {
                    text?.text = dialog.context.getString(R.string.app_lead_setup)
                }
            }
            else -> {
                // Same flow for PermissionLeadDialog, with "got it" on the final page.
                val i1 = i + 1
                val dialog = host as PermissionLeadDialog
                val manufacturer = dialog.manufacturer
                if (manufacturer == "samsung") {
                    dialog.setSamsungStep(i1)
                } else if (manufacturer == "xiaomi") {
                    dialog.setXiaomiStep(i1)
                } else {
                    dialog.setGenericStep(i1)
                }
                val total = dialog.step
                val context = dialog.context
                val text = label
                if (i1 == total) {
                    text?.text = context.getString(R.string.guide_got_it)
                } else {
                    text?.text = context.getString(R.string.app_lead_setup)
                }
            }
        }
    }
}
