package app.handler

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

/** The app's install-referrer client: connects to the store's referrer service and reads what it holds. */
class ReferrerClientWrapper(context: Context, val kind: Int) {
    val client: InstallReferrerClient = InstallReferrerClient.newBuilder(context.applicationContext).build()

    fun start(listener: InstallReferrerStateListener) = client.startConnection(listener)

    fun getReferrerDetails(): ReferrerDetails = client.installReferrer
}
