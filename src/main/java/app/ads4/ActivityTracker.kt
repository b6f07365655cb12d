/*
 * Keeps AppApplication's top-activity reference pointing at the activity most recently created or
 * resumed. The reference is weak, so the tracker never keeps a finished activity alive, and the
 * other lifecycle callbacks do nothing.
 */
package app.ads4

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import touch.assistivetouch.easytouch.AppApplication

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Nothing is recorded while the application instance is still null.
        AppApplication.instance?.topActivityRef = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        AppApplication.instance?.topActivityRef = WeakReference(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

}
