/*
 * LiveData observer that turns state updates into flags on a PermissionGuideDialog and into
 * analytics events. In mode 0 it reads an Int: a positive value sets isCancelled, and any non-null
 * value logs a "protect_step_set_" event with the host's report source. In any other mode it reads
 * a Boolean: true logs a "protect_step_show_" event, while false or null sets isRetry.
 * ActivityLifecycleObserver consumes both flags on the next ON_START.
 */
package app.permission.ui

import androidx.lifecycle.Observer

import app.analytics.EventTracker

class ProtectStepObserver(
    val host: PermissionGuideDialog,
    val mode: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (mode) {
            MODE_PROTECT -> {
                // The cast lets null through but throws ClassCastException for any non-Int value.
                // A null value is ignored; zero or a negative value is logged but does not set
                // isCancelled.
                val intVal: Int? = value as Int?
                if (intVal != null) {
                    if (intVal > 0) {
                        host.isCancelled = true
                    }
                    val src = host.reportSource
                    if (src != null) {
                        EventTracker.logEvent(
                            "protect",
                            "protect_step_set_" + src,
                            false
                        )
                    }
                }
            }

            else -> {
                // Anything but true marks the step for a retry
                if (value as Boolean? == true) {
                    val src = host.reportSource
                    if (src != null) {
                        EventTracker.logEvent(
                            "protect",
                            "protect_step_show_" + src,
                            false
                        )
                    }
                } else {
                    host.isRetry = true
                }
            }
        }
    }

    companion object {
        /**
         * Any other mode value selects the Boolean branch.
         */
        const val MODE_PROTECT: Int = 0
    }
}
