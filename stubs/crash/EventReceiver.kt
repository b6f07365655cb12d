// Stand-in for Crashlytics' analytics event receiver (Crashlytics is not served): the breadcrumb events
// that the app hands on.
package crash

import android.os.Bundle

interface EventReceiver {
    fun onEvent(bundle: Bundle)
}
