package v1

import com.android.installreferrer.api.InstallReferrerStateListener

/** Hears the install-referrer connection: [onEvent] gets the response code once the setup finished. */
interface EventListener : InstallReferrerStateListener {
    fun onEvent(p0: Int)

    override fun onInstallReferrerSetupFinished(responseCode: Int) = onEvent(responseCode)

    override fun onInstallReferrerServiceDisconnected() {}
}
