/*
 * Runs the button choice of the second guide step. Both branches log a click to every listener,
 * set the owner's replaced flag, finish the PermissionLeadActivity behind the owner's callback
 * when one is set, and dismiss the owner. Only the allow branch also stores a step config and
 * calls AppHelper.launchAccessibilityParam.
 */
package accessibility.dialog

import app.accessibility.LogAccessibilityDoneTodo as AccessibilityConfig
import app.accessibility.ListenerRegistry
import app.accessibility.util.AppHelper
import app.dispatch2.CallbackAdapter
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity

/**
 * Button actions of the second guide step: index 0 denies, any other index allows.
 */
class ChoiceAction(private val owner: PermissionGuideDialog, val index: Int) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                // Set before dismiss, so the flag is already true while the dismissal runs.
                owner.replaced = true
                ListenerRegistry.listeners.forEach { listener ->
                    listener.logAccessibility("access_deny_click_2")
                }
                (owner.callback as CallbackAdapter?)?.let {
                    (it.delegate as PermissionLeadActivity).finish()
                }
                owner.dismiss()
            }
            else -> {
                owner.replaced = true
                ListenerRegistry.listeners.forEach { listener ->
                    listener.logAccessibility("access_allow_click_2")
                }
                // The step tag "2" is stored in ListenerRegistry.config before the launch, so it
                // is already in place while that call runs.
                ListenerRegistry.config = AccessibilityConfig(owner.accessParam.resource, "2")
                AppHelper.launchAccessibilityParam(owner.context, owner.accessParam, stepPermissionGuide = true)
                (owner.callback as CallbackAdapter?)?.let {
                    (it.delegate as PermissionLeadActivity).finish()
                }
                owner.dismiss()
            }
        }
    }

}
