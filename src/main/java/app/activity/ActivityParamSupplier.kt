package app.activity

import app.accessibility.AccessibilityParam
import dev.bravavia.accessibility.AccessibilityHolderActivity

// What the accessibility tutorial host reads from its start intent (kind 0: the guide's parameters,
// 2: the lead step type) and what a tap on its background does (kind 1: close it).
class ActivityParamSupplier(val activity: AccessibilityHolderActivity, val kind: Int) : () -> Unit {

    fun get(): Any? {
        val intent = activity.intent
        return when (kind) {
            0 -> intent.getSerializableExtra(EXTRA_PARAM) as AccessibilityParam?
            2 -> intent.getIntExtra(EXTRA_STEP_TYPE, 0)
            else -> {
                activity.finish()
                Unit
            }
        }
    }

    override fun invoke() {
        get()
    }

    companion object {
        const val EXTRA_PARAM = "intent_key_accessibility_param"
        const val EXTRA_STEP_TYPE = "intent_key_accessibility_lead_step_type"
    }
}
