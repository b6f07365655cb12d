// Stand-in for a part of outside code under the shrunk name that the merged class app.dispatch3.Dispatcher
// implements (the UMP consent SDK is not served here): no consent form loads in this build.
package A4

import com.google.android.ump.ConsentForm

/** Hears a consent form load. */
interface k_2 {
    fun onConsentFormLoadSuccess(form: ConsentForm?)
}
