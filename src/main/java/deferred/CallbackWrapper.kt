package deferred

/** Runs [action] once the interstitial that it waited for has closed. */
class CallbackWrapper(private val action: () -> Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
    }
}
