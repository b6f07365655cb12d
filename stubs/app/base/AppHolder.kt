// Stand-in for a part of the ad SDK's start-up (the ad SDKs are not served here; ads answer "no ad"): the
// application the SDK was started with, and the helpers it registers for its sessions, which no ad ever uses.
package app.base

import android.app.Application

object AppHolder {
    @JvmField
    var application: Application? = null

    @JvmField
    val registered = ArrayList<Any>()

    @JvmStatic
    fun register(application: Application, helper: Any) {
        this.application = application
        registered.add(helper)
    }
}
