package app.service.coroutines

import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import u6.AppUtils as AccessibilityHolder

/**
 * Runs the accessibility global action [action] (1 back, 2 home, 3 recents, 4 notifications,
 * 6 power menu, 8 lock screen) after [delayMillis], so the panel is gone before it acts.
 * Nothing happens while the accessibility service is not connected.
 */
class DelayedStartCoroutine(
    val delayMillis: Long,
    val action: Int,
    val completion: Continuation<*>?,
) : suspend () -> Unit {

    override suspend fun invoke() {
        delay(delayMillis)
        AccessibilityHolder.accessibilityService?.performGlobalAction(action)
    }
}
