/*
 * Runs the button choice of the first guide step. Deny only logs and passes the owner to
 * PermissionGuideDialog.reopenAsNext, without setting replaced, finishing the activity or
 * dismissing the dialog itself. Allow follows the same path as the second step's allow, but tags
 * the config with step "1".
 */
package accessibility.dialog

import app.accessibility.LogAccessibilityDoneTodo as AccessibilityConfig
import app.accessibility.ListenerRegistry
import app.accessibility.util.AppHelper
import app.dispatch2.CallbackAdapter
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity

/**
 * Button actions of the first guide step: index 0 denies, any other index allows.
 */
class ChoiceAction2(private val owner: PermissionGuideDialog, val index: Int) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                ListenerRegistry.listeners.forEach { listener ->
                    listener.logAccessibility("access_deny_click_1")
                }
                PermissionGuideDialog.reopenAsNext(owner)
            }
            else -> {
                // A null callback skips the finish step, but a non-null callback that is not a
                // CallbackAdapter wrapping a PermissionLeadActivity makes the cast throw before
                // dismiss runs.
                owner.replaced = true
                ListenerRegistry.listeners.forEach { listener ->
                    listener.logAccessibility("access_allow_click_1")
                }
                ListenerRegistry.config = AccessibilityConfig(owner.accessParam.resource, "1")
                AppHelper.launchAccessibilityParam(owner.context, owner.accessParam, stepPermissionGuide = true)
                (owner.callback as CallbackAdapter?)?.let {
                    (it.delegate as PermissionLeadActivity).finish()
                }
                owner.dismiss()
            }
        }
    }

}
