package app.service.coroutines

import android.accessibilityservice.AccessibilityService
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import u6.AppUtils as AccessibilityHolder

/**
 * The screenshot of API 28+: waits until the panel's closing animation is over, then takes the
 * screenshot through the accessibility service ([kind] is the caller's variant).
 */
class LongDelayedAction(
    val kind: Int,
    val completion: Continuation<*>?,
) : suspend () -> Unit {

    override suspend fun invoke() {
        delay(500L)
        AccessibilityHolder.accessibilityService?.performGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT)
    }
}
