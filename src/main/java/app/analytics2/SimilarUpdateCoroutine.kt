package app.analytics2

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import kotlinx.coroutines.CoroutineScope

/** Reads the install referrer from the connected client and stores it through [AnalyticsHelper.saveUserId]. */
class SimilarUpdateCoroutine(
    private val connection: InstallReferrerClient,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val referrer = connection.installReferrer.installReferrer
            // A missing referrer is stored as an empty string.
            AnalyticsHelper.saveUserId(context, referrer ?: "")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
