/*
 * Shares a Ref.IntRef counter with its creator and writes each incremented value into
 * LeadActivityGate: cleanTotal for kind 0, cleanIndex for kind 1 and cleanCount for any other
 * kind. On finish the same value is forced to 100 and the activity field holding the timer is
 * cleared, animationTimer for kinds 0 and 1 and secondaryTimer otherwise.
 */
package app.clean

import android.os.CountDownTimer
import app.di.LeadActivityGate
import kotlin.jvm.internal.Ref
import touch.assistivetouch.easytouch.clean.CleanActivity

// Advances one progress value by a fixed step every 100 ms for 1.2 s, then sets it to 100.
class CleanCountdownTimer(
    private val counter: Ref.IntRef,
    private val step: Int,
    private val activity: CleanActivity,
    private val kind: Int
) : CountDownTimer(1200L, 100L) {

    /**
     * The number of ticks depends on timing, so the last value written here may not land on 100;
     * onFinish closes the gap.
     */
    override fun onTick(millisUntilFinished: Long) {
        val delta = step

        when (kind) {
            0 -> {
                counter.element += delta
                LeadActivityGate.cleanTotal.value = counter.element
            }
            1 -> {
                counter.element += delta
                LeadActivityGate.cleanIndex.value = counter.element
            }
            else -> {
                counter.element += delta
                LeadActivityGate.cleanCount.value = counter.element
            }
        }
    }

    override fun onFinish() {
        val target = 100

        when (kind) {
            0 -> {
                LeadActivityGate.cleanTotal.value = target
                activity.animationTimer = null
            }
            1 -> {
                LeadActivityGate.cleanIndex.value = target
                activity.animationTimer = null
            }
            else -> {
                LeadActivityGate.cleanCount.value = target
                activity.secondaryTimer = null
            }
        }
    }
}
