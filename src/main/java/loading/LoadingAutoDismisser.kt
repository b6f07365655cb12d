/*
 * Ad listener that shows a LoadingLayout inside an ad container and removes it when the ad loads
 * or is shown. showIn makes the loading view the container's only child and starts its animation
 * once for each showing. runShowAction keeps the view up until about one second after it first
 * appeared, while runLoadAction removes it at once. Errors in the view work are reported rather
 * than thrown.
 */
package loading

import app.ads.listener.AdListener2
import android.view.View
import android.view.ViewGroup
import app.dialog.CommonUtils.Companion.runDelayedOnMain
import app.report.ErrorReporter.reportException
import app.text.AppHelper.decodeString
import java.lang.ref.WeakReference

class LoadingAutoDismisser(var loadingLayout: LoadingLayout?) : AdListener2() {
    /**
     * Held weakly, so the container can be garbage-collected while this listener lives.
     */
    private var parentRef: WeakReference<ViewGroup>? = null
    private var startTimeMillis: Long? = null
    var isStopped = false
    private var isVisible = false

    fun showIn(adLayout: ViewGroup) {
        val wasShowing = isVisible
        val previousParent = parentRef?.get()
        // A repeat call for the same container while the view is showing does nothing.
        if (wasShowing && adLayout == previousParent) {
            return
        }

        val loading = loadingLayout ?: return

        try {
            if (previousParent != adLayout) {
                previousParent?.removeView(loading)
                parentRef = WeakReference(adLayout)
            }

            (loading.parent as? ViewGroup)?.removeView(loading)
            // Clearing the container drops any earlier content before the loading view is added;
            // -1, -1 makes it fill the container.
            adLayout.removeAllViews()
            adLayout.addView(loading, ViewGroup.LayoutParams(-1, -1))

            if (adLayout.visibility != View.VISIBLE) {
                adLayout.visibility = View.VISIBLE
            }

            // Only the first showing starts the animation and records the start time; moving to a
            // new container while showing keeps both.
            if (!wasShowing) {
                try {
                    loading.loadingLAV?.playAnimation()
                } catch (t: Throwable) {
                    reportException(decodeString("", ""), t)
                }
                startTimeMillis = System.currentTimeMillis()
                isVisible = true
            }
        } catch (t: Throwable) {
            reportException(decodeString("", ""), t)
        }
    }

    override fun runShowAction() {
        // Once isStopped is set, a show event no longer dismisses the view.
        if (isStopped) return
        val start = startTimeMillis
        if (start != null) {
            // Example: a view shown 300 ms ago is dismissed after 700 ms; one shown 1500 ms ago
            // gets a 0 ms delay and is dismissed at once.
            val elapsed = System.currentTimeMillis() - start
            // Ensure at least 1 second visible
            val remaining = (1000L - elapsed).coerceAtLeast(0L)
            val delay = if (remaining > 1000L) 1000L else remaining
            runDelayedOnMain({ dismiss() }, delay)
        } else {
            dismiss()
        }
    }

    override fun runLoadAction() {
        dismiss()
    }

    /**
     * Removing a view that has no parent does nothing, so repeated calls only cancel the animation
     * again.
     */
    fun dismiss() {
        val loading = loadingLayout ?: return
        try {
            isVisible = false
            try {
                loading.loadingLAV?.cancelAnimation()
            } catch (t: Throwable) {
                reportException(decodeString("", ""), t)
            }
            (loading.parent as? ViewGroup)?.removeView(loading)
        } catch (t: Throwable) {
            reportException(decodeString("", ""), t)
        }
    }
}
