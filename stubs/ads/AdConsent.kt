// Stand-in for the ad SDK's consent step (no ad SDK is served here; no consent is needed): the app reports that
// its consent flow is over, and with no ad SDK nothing waits for that.
package ads

object AdConsent {
    @JvmStatic
    fun onConsentFlowDone() {
    }
}
